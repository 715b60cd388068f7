// Stands in for Alibaba AIM's AIMMsgGeoContent.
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
