// Stands in for AMap's Poi: a named place on the map.
package com.amap.api.maps.model;

public class Poi {
    private final LatLng coordinate;

    /**
     * Name and id are dropped here, unlike AMap's Poi, which keeps them.
     */
    public Poi(String name, LatLng coordinate, String poiId) {
        this.coordinate = coordinate;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }
}
