// Stands in for Alibaba AIM's AIMMsgAudioContent.
package com.alibaba.android.ark;

public class AIMMsgAudioContent {
    public String localPath;
    public String mimeType;
    public String url;
    public String mediaId;
    public AIMMsgAudioType audioType;
    public long duration;
}
