// Stands in for Alibaba AIM's AIMMsgCustomContent.
package com.alibaba.android.ark;

public class AIMMsgCustomContent {
    public int type;
    public byte[] binaryData;
    public String title;
    public String summary;
}
