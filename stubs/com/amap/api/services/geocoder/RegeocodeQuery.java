// Stands in for AMap's com.amap.api.services.geocoder.RegeocodeQuery: a point to name, a radius, the kind of
// coordinates and of the places wanted.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;
    private final float radius;
    private final String latLonType;
    private String poiType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public void setPoiType(String poiType) {
        this.poiType = poiType;
    }
}
