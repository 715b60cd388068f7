// Stands in for AMap's AMapNaviRouteNotifyData: a route event ahead (a jam, a closure).
package com.amap.api.navi.model;

public class AMapNaviRouteNotifyData {
    public int notifyType;
    public boolean success;
    public int distance;
    public double longitude;
    public double latitude;
    public String roadName;
    public String reason;
    public String subTitle;

    public int getNotifyType() {
        return notifyType;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getDistance() {
        return distance;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getRoadName() {
        return roadName;
    }

    public String getReason() {
        return reason;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
