// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): users a member adds to a group.
package com.alibaba.android.ark;

import java.util.ArrayList;

public class AIMGroupJoin {
    public String operator;
    public String cid;
    public ArrayList<AIMGroupUserInfo> users;

    public AIMGroupJoin(String operator, String cid, ArrayList<AIMGroupUserInfo> users) {
        this.operator = operator;
        this.cid = cid;
        this.users = users;
    }
}
