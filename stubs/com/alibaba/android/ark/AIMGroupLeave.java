// Stands in for Alibaba AIM's AIMGroupLeave.
package com.alibaba.android.ark;

public class AIMGroupLeave {
    public String operator;
    public String cid;

    public AIMGroupLeave(String operator, String cid) {
        this.operator = operator;
        this.cid = cid;
    }
}
