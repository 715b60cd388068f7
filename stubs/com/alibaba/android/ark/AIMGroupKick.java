// Stands in for Alibaba AIM's AIMGroupKick.
package com.alibaba.android.ark;

import java.util.ArrayList;

public class AIMGroupKick {
    public String operator;
    public String cid;
    public ArrayList<AIMGroupUserInfo> users;

    public AIMGroupKick(String operator, String cid, ArrayList<AIMGroupUserInfo> users) {
        this.operator = operator;
        this.cid = cid;
        this.users = users;
    }
}
