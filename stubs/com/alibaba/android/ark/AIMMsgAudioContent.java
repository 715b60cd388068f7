// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): a voice message's content.
package com.alibaba.android.ark;

public class AIMMsgAudioContent {
    public String localPath;
    public String mimeType;
    public String url;
    public String mediaId;
    public AIMMsgAudioType audioType;
    public long duration;
}
