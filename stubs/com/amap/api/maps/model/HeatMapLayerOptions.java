// Stands in for AMap's HeatMapLayerOptions: a heat layer's points and look.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HeatMapLayerOptions {
    public final List<WeightedLatLng> data = new ArrayList<>();
    public Gradient gradient;
    public int maxIntensity;
    public int size = 200;
    public int gap;
    public int minZoom = 3;
    public int maxZoom = 20;
    public float opacity = 1;
    public int type;
    public int zIndex;

    public HeatMapLayerOptions weightedData(Collection<WeightedLatLng> points) {
        data.addAll(points);
        return this;
    }

    public HeatMapLayerOptions gradient(Gradient gradient) {
        this.gradient = gradient;
        return this;
    }

    public HeatMapLayerOptions maxIntensity(int maxIntensity) {
        this.maxIntensity = maxIntensity;
        return this;
    }

    public HeatMapLayerOptions size(int size) {
        this.size = size;
        return this;
    }

    public HeatMapLayerOptions gap(int gap) {
        this.gap = gap;
        return this;
    }

    public HeatMapLayerOptions minZoom(int minZoom) {
        this.minZoom = minZoom;
        return this;
    }

    public HeatMapLayerOptions maxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
        return this;
    }

    public HeatMapLayerOptions opacity(float opacity) {
        this.opacity = opacity;
        return this;
    }

    public HeatMapLayerOptions type(int type) {
        this.type = type;
        return this;
    }

    public HeatMapLayerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
