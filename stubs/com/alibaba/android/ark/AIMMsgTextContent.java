// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): a text message's content.
package com.alibaba.android.ark;

public class AIMMsgTextContent {
    public String text;

    public AIMMsgTextContent(String text) {
        this.text = text;
    }
}
