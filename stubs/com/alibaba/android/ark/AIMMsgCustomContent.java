// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): a custom message's content: its sub type, bytes, title and summary.
package com.alibaba.android.ark;

public class AIMMsgCustomContent {
    public int type;
    public byte[] binaryData;
    public String title;
    public String summary;
}
