// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): a group's new icon.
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
