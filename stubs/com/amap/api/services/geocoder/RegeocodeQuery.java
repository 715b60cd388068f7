// Stands in for AMap's com.amap.api.services.geocoder.RegeocodeQuery: a point to name and the kind of places
// wanted (the search stand-in names the nearest of its places, whatever the radius).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;
    private String poiType;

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
