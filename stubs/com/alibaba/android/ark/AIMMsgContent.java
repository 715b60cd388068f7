// Stands in for Alibaba AIM's AIMMsgContent.
package com.alibaba.android.ark;

public class AIMMsgContent {
    public AIMMsgContentType contentType;
    public AIMMsgTextContent textContent;
    public AIMMsgImageContent imageContent;
    public AIMMsgAudioContent audioContent;
    public AIMMsgGeoContent geoContent;
    public AIMMsgCustomContent customContent;
}
