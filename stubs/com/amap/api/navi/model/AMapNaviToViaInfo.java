// Stands in for AMap's AMapNaviToViaInfo: distance and time to a way point ahead.
package com.amap.api.navi.model;

public class AMapNaviToViaInfo {
    private final int viaIndex;
    private final int distance;
    private final int time;

    public AMapNaviToViaInfo(int viaIndex, int distance, int time) {
        this.viaIndex = viaIndex;
        this.distance = distance;
        this.time = time;
    }

    public int getViaIndex() {
        return viaIndex;
    }

    public int getDistance() {
        return distance;
    }

    public int getTime() {
        return time;
    }

    /**
     * Always 0 here, where AMap counts the traffic lights to the way point.
     */
    public int getTrafficlightNum() {
        return 0;
    }
}
