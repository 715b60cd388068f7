// Stands in for AMap's RegeocodeQuery: a point to name (the stand-in names its nearest place, whatever the radius).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;
    private String poiType;

    /**
     * Radius and coordinate type are ignored here, unlike AMap.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public void setPoiType(String poiType) {
        this.poiType = poiType;
    }
}
