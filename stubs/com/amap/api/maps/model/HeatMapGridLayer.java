// Stands in for AMap's HeatMapGridLayer: a grid layer of the in-memory map.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class HeatMapGridLayer {
    private final AMap map;
    public final HeatMapGridLayerOptions options;

    public HeatMapGridLayer(AMap map, HeatMapGridLayerOptions options) {
        this.map = map;
        this.options = options;
    }

    public boolean isVisible() {
        return options.visible;
    }

    public void destroy() {
        map.heatMapGridLayers.remove(this);
    }
}
