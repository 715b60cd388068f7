// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): a message's content: its kind and the part for that kind.
package com.alibaba.android.ark;

public class AIMMsgContent {
    public AIMMsgContentType contentType;
    public AIMMsgTextContent textContent;
    public AIMMsgImageContent imageContent;
    public AIMMsgAudioContent audioContent;
    public AIMMsgGeoContent geoContent;
    public AIMMsgCustomContent customContent;
}
