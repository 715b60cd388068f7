// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): a member leaving a group.
package com.alibaba.android.ark;

public class AIMGroupLeave {
    public String operator;
    public String cid;

    public AIMGroupLeave(String operator, String cid) {
        this.operator = operator;
        this.cid = cid;
    }
}
