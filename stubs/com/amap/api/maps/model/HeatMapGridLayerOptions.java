// Stands in for AMap's HeatMapGridLayerOptions: a grid layer's coloured cells and look.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class HeatMapGridLayerOptions {
    public final List<ColorLatLng> data = new ArrayList<>();
    public boolean visible = true;
    public int minZoom = 3;
    public int maxZoom = 20;
    public int type;
    public int zIndex;

    public HeatMapGridLayerOptions data(List<ColorLatLng> cells) {
        data.addAll(cells);
        return this;
    }

    public HeatMapGridLayerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public HeatMapGridLayerOptions minZoom(int minZoom) {
        this.minZoom = minZoom;
        return this;
    }

    public HeatMapGridLayerOptions maxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
        return this;
    }

    public HeatMapGridLayerOptions type(int type) {
        this.type = type;
        return this;
    }

    public HeatMapGridLayerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
