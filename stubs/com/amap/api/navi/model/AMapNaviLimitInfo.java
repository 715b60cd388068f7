// Stands in for AMap's AMapNaviLimitInfo: a height or weight limit on the route (none here).
package com.amap.api.navi.model;

public class AMapNaviLimitInfo {
    public int type;
    public double longitude;
    public double latitude;
    public String currentRoadName;
}
