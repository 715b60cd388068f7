// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): a location message's content: the map picture and the place.
package com.alibaba.android.ark;

public class AIMMsgGeoContent {
    public String picLocalPath;
    public double latitude;
    public double longitude;

    public AIMMsgGeoContent(String picLocalPath, double latitude, double longitude) {
        this.picLocalPath = picLocalPath;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
