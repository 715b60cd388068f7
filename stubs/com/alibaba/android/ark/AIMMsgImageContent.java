// Stands in for Alibaba AIM's AIMMsgImageContent.
package com.alibaba.android.ark;

public class AIMMsgImageContent {
    public String localPath;

    public AIMMsgImageContent(String localPath) {
        this.localPath = localPath;
    }
}
