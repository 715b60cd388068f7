/*
 * Thin pass-through over one AMap instance. The map is pulled from the NaviViewWrapper once, when
 * the wrapper is built, and every method then forwards straight to that same map. The methods add
 * heat-map layers, register camera, load, touch and marker-click listeners, move or animate the
 * camera, and expose its camera position, projection and UI settings. No state is kept beyond the
 * map reference.
 */
package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.HeatMapGridLayer;
import com.amap.api.maps.model.HeatMapGridLayerOptions;
import com.amap.api.maps.model.HeatMapLayer;
import com.amap.api.maps.model.HeatMapLayerOptions;

public class AMapWrapper {
    /**
     * Public and not final, so other code can read or replace it; every forwarding method reads
     * this field at call time, so replacing it redirects all of them.
     */
    public AMap map;

    public AMapWrapper(NaviViewWrapper mapHolder) {
        // Whatever the holder returns here is used for the wrapper's whole life; a null map makes
        // each later forwarding call fail with a NullPointerException.
        map = mapHolder.getMap();
    }

    /**
     * add HeatMapGridLayer by HeatMapGridLayerOptions
     */
    public final HeatMapGridLayer addHeatMapGridLayer(HeatMapGridLayerOptions option) {
        return map.addHeatMapGridLayer(option);
    }

    /**
     * add HeatMapLayer by HeatMapLayerOptions
     */
    public final HeatMapLayer addHeatMapLayer(HeatMapLayerOptions option) {
        return map.addHeatMapLayer(option);
    }

    public final void addCameraChangeListener(AMap.OnCameraChangeListener listener) {
        map.addOnCameraChangeListener(listener);
    }

    public final void addMapLoadedListener(AMap.OnMapLoadedListener listener) {
        map.addOnMapLoadedListener(listener);
    }

    public final void addMapTouchListener(AMap.OnMapTouchListener listener) {
        map.addOnMapTouchListener(listener);
    }

    public final void addMarkerClickListener(AMap.OnMarkerClickListener listener) {
        map.addOnMarkerClickListener(listener);
    }

    public final void animateCamera(CameraUpdate camera, AMap.CancelableCallback callback) {
        map.animateCamera(camera, callback);
    }

    public AMap getMap() {
        return map;
    }

    public final CameraPosition getCameraPosition() {
        return map.getCameraPosition();
    }

    public final Projection getProjection() {
        return map.getProjection();
    }

    public final UiSettings getUiSettings() {
        return map.getUiSettings();
    }

    public final void moveCamera(CameraUpdate camera) {
        map.moveCamera(camera);
    }

    public void setGestureListener(AMapGestureListener listener) {
        map.setAMapGestureListener(listener);
    }

    public final void setMyLocationEnabled(boolean enabled) {
        map.setMyLocationEnabled(enabled);
    }
}
