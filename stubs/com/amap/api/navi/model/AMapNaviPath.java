// Stands in for AMap's AMapNaviPath: a route of straight segments; no traffic, restriction or limit data.
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPath {
    private final long pathId;
    private final List<NaviLatLng> coordList;
    private final int allLength;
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

    /**
     * Always empty here; AMap lists the route's traffic by stretch.
     */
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
