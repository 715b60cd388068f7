// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): a picture message's content.
package com.alibaba.android.ark;

public class AIMMsgImageContent {
    public String localPath;

    public AIMMsgImageContent(String localPath) {
        this.localPath = localPath;
    }
}
