// Stands in for AMap's ColorLatLng: a grid cell's outline and colour.
package com.amap.api.maps.model;

import java.util.List;

public class ColorLatLng {
    public final List<LatLng> points;
    public final int color;

    public ColorLatLng(List<LatLng> points, int color) {
        this.points = points;
        this.color = color;
    }
}
