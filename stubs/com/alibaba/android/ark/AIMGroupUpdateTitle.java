// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): a group's new title.
package com.alibaba.android.ark;

public class AIMGroupUpdateTitle {
    public String operator;
    public String cid;
    public String title;

    public AIMGroupUpdateTitle(String operator, String cid, String title) {
        this.operator = operator;
        this.cid = cid;
        this.title = title;
    }
}
