// Stands in for AMap's LatLonPoint: a point of the search services.
package com.amap.api.services.core;

import com.amap.api.maps.model.LatLng;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double distanceTo(LatLonPoint other) {
        return new LatLng(latitude, longitude).distanceTo(new LatLng(other.latitude, other.longitude));
    }
}
