// Stands in for AMap's HeatMapLayer: weights summed in square cells of the layer's size in screen pixels.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;

public class HeatMapLayer {
    private final AMap map;
    public final HeatMapLayerOptions options;
    private boolean visible = true;

    public HeatMapLayer(AMap map, HeatMapLayerOptions options) {
        this.map = map;
        this.options = options;
    }

    public HeatMapItem getHeatMapItem(LatLng point) {
        float zoom = map.getCameraPosition().zoom;
        double[] cell = cell(point, zoom);
        double sum = 0;
        int count = 0;
        for (WeightedLatLng p : options.data) {
            double[] c = cell(p.latLng, zoom);
            if (c[0] == cell[0] && c[1] == cell[1]) {
                sum += p.intensity;
                count++;
            }
        }
        return count == 0 ? null : new HeatMapItem(sum);
    }

    private double[] cell(LatLng point, float zoom) {
        double[] world = Projection.world(point, zoom);
        return new double[]{Math.floor(world[0] / options.size), Math.floor(world[1] / options.size)};
    }

    public boolean isVisible() {
        return visible;
    }

    public void destroy() {
        visible = false;
        map.heatMapLayers.remove(this);
    }
}
