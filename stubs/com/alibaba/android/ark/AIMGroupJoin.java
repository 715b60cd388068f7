// Stands in for Alibaba AIM's AIMGroupJoin.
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
