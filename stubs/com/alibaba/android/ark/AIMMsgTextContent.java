// Stands in for Alibaba AIM's AIMMsgTextContent.
package com.alibaba.android.ark;

public class AIMMsgTextContent {
    public String text;

    public AIMMsgTextContent(String text) {
        this.text = text;
    }
}
