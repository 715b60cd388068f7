// Stands in for Alibaba AIM's AIMGroupUpdateIcon.
package com.alibaba.android.ark;

public class AIMGroupUpdateIcon {
    public String operator;
    public String cid;
    public String icon;

    public AIMGroupUpdateIcon(String operator, String cid, String icon) {
        this.operator = operator;
        this.cid = cid;
        this.icon = icon;
    }
}
