// Stands in for Alibaba AIM's AIMGroupUpdateTitle.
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
