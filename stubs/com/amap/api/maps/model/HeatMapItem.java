// Stands in for AMap's HeatMapItem: one cell of a heat layer.
package com.amap.api.maps.model;

public class HeatMapItem {
    private final double intensity;

    public HeatMapItem(double intensity) {
        this.intensity = intensity;
    }

    public double getIntensity() {
        return intensity;
    }
}
