// Stands in for AMap's com.amap.api.navi.model.AMapNaviPath: a route the engine calculated, here the
// straight segments through the points it was given; no traffic, restriction or limit data.
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPath {
    private final long pathId;
    private final List<NaviLatLng> coordList;
    private final int allLength;
    /** index in coordList of each way point, in order */
    public final int[] wayPointIndexes;

    public AMapNaviPath(long pathId, List<NaviLatLng> coordList, int[] wayPointIndexes, int allLength) {
        this.pathId = pathId;
        this.coordList = coordList;
        this.wayPointIndexes = wayPointIndexes;
        this.allLength = allLength;
    }

    public long getPathid() {
        return pathId;
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public int getAllLength() {
        return allLength;
    }

    public List<AMapTrafficStatus> getTrafficStatuses() {
        return new ArrayList<>();
    }

    public AMapRestrictionInfo getRestrictionInfo() {
        return null;
    }

    public List<AMapNaviForbiddenInfo> getForbiddenInfos() {
        return new ArrayList<>();
    }

    public List<AMapNaviLimitInfo> getLimitInfos() {
        return new ArrayList<>();
    }
}
