// Stands in for AMap's AMap: an in-memory map whose camera updates apply at once. tap, gesture, click and
// clickInfoWindow at the end play the user's part and fire the listeners set.
package com.amap.api.maps;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CrossOverlay;
import com.amap.api.maps.model.CrossOverlayOptions;
import com.amap.api.maps.model.HeatMapGridLayer;
import com.amap.api.maps.model.HeatMapGridLayerOptions;
import com.amap.api.maps.model.HeatMapLayer;
import com.amap.api.maps.model.HeatMapLayerOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface ImageInfoWindowAdapter extends InfoWindowAdapter {
        long getInfoWindowUpdateTime();
    }

    public final int width;
    public final int height;
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public final List<Polygon> polygons = new ArrayList<>();
    public final List<CrossOverlay> crossOverlays = new ArrayList<>();
    public boolean trafficEnabled;
    public final List<HeatMapLayer> heatMapLayers = new ArrayList<>();
    public final List<HeatMapGridLayer> heatMapGridLayers = new ArrayList<>();
    public final List<OnCameraChangeListener> cameraListeners = new ArrayList<>();
    public final List<OnMapTouchListener> touchListeners = new ArrayList<>();
    public final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();
    public AMapGestureListener gestureListener;
    public OnInfoWindowClickListener infoWindowClickListener;
    public InfoWindowAdapter infoWindowAdapter;
    public boolean myLocationEnabled;
    private CameraPosition camera = new CameraPosition(new LatLng(39.908692, 116.397477), 10, 0, 0);
    private final UiSettings uiSettings = new UiSettings();

    public AMap(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    public final Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        return polygon;
    }

    public final CrossOverlay addCrossOverlay(CrossOverlayOptions options) {
        CrossOverlay overlay = new CrossOverlay(this, options);
        crossOverlays.add(overlay);
        return overlay;
    }

    public final boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public final void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public final HeatMapLayer addHeatMapLayer(HeatMapLayerOptions options) {
        HeatMapLayer layer = new HeatMapLayer(this, options);
        heatMapLayers.add(layer);
        return layer;
    }

    public final HeatMapGridLayer addHeatMapGridLayer(HeatMapGridLayerOptions options) {
        HeatMapGridLayer layer = new HeatMapGridLayer(this, options);
        heatMapGridLayers.add(layer);
        return layer;
    }

    /**
     * Returns every marker added, even off screen, where AMap returns only those in the current
     * view.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /**
     * Only markers and polylines are removed. Polygons, cross overlays and heat maps stay, whereas
     * AMap's clear removes all overlays.
     */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        for (Polyline polyline : new ArrayList<>(polylines)) {
            polyline.remove();
        }
    }

    public final void moveCamera(CameraUpdate update) {
        changeCamera(update);
    }

    /**
     * Unlike AMap, the camera jumps at once instead of animating.
     */
    public final void animateCamera(CameraUpdate update) {
        changeCamera(update);
    }

    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        // The callback finishes at once, and onCancel is never called, since nothing here can
        // interrupt the move.
        changeCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final Projection getProjection() {
        return new Projection(this);
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Always 1, because the map type cannot be changed here.
     */
    public final int getMapType() {
        return 1;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final void addOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListeners.add(listener);
    }

    /**
     * Called at once, since there is no map to load.
     */
    public final void addOnMapLoadedListener(OnMapLoadedListener listener) {
        listener.onMapLoaded();
    }

    public final void addOnMapTouchListener(OnMapTouchListener listener) {
        touchListeners.add(listener);
    }

    public final void addOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.add(listener);
    }

    public final void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    private void changeCamera(CameraUpdate update) {
        CameraPosition start = camera;
        LatLng target = start.target;
        float zoom = start.zoom;
        if (update.bounds != null) {
            LatLngBounds b = update.bounds;
            target = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2, (b.southwest.longitude + b.northeast.longitude) / 2);
            zoom = fitZoom(b, width - update.paddingLeft - update.paddingRight, height - update.paddingTop - update.paddingBottom);
        } else if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = Math.max(3, Math.min(20, update.zoom));
        }
        camera = new CameraPosition(target, zoom, start.tilt, start.bearing);
        for (OnCameraChangeListener listener : new ArrayList<>(cameraListeners)) {
            listener.onCameraChange(start);
            listener.onCameraChange(camera);
        }
        for (OnCameraChangeListener listener : new ArrayList<>(cameraListeners)) {
            listener.onCameraChangeFinish(camera);
        }
    }

    private static float fitZoom(LatLngBounds b, int boxWidth, int boxHeight) {
        double[] sw = Projection.world(b.southwest, 0);
        double[] ne = Projection.world(b.northeast, 0);
        double dx = Math.abs(ne[0] - sw[0]);
        double dy = Math.abs(sw[1] - ne[1]);
        double zx = dx == 0 ? 20 : Math.log(Math.max(1, boxWidth) / dx) / Math.log(2);
        double zy = dy == 0 ? 20 : Math.log(Math.max(1, boxHeight) / dy) / Math.log(2);
        return (float) Math.max(3, Math.min(20, Math.floor(Math.min(zx, zy))));
    }

    public void tap(float x, float y) {
        touch(x, y);
        if (gestureListener != null) {
            gestureListener.onSingleTap(x, y);
        }
    }

    public void gesture(CameraUpdate update) {
        touch(width / 2f, height / 2f);
        if (gestureListener != null) {
            gestureListener.onScroll(width / 2f, height / 2f);
        }
        changeCamera(update);
        if (gestureListener != null) {
            gestureListener.onMapStable();
        }
    }

    public void click(Marker marker) {
        if (!marker.isClickable() || marker.isRemoved()) {
            return;
        }
        for (OnMarkerClickListener listener : new ArrayList<>(markerClickListeners)) {
            if (listener.onMarkerClick(marker)) {
                return;
            }
        }
    }

    public void clickInfoWindow(Marker marker) {
        if (marker.isInfoWindowShown() && infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    private void touch(float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        for (OnMapTouchListener listener : new ArrayList<>(touchListeners)) {
            listener.onTouch(event);
        }
        event.recycle();
    }
}
