// Stands in for AMap's Marker: keeps what it is set; its info window comes from the map's InfoWindowAdapter.
package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.AMap;

public class Marker extends BaseOverlay {
    private final AMap map;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private float zIndex;
    private float rotateAngle;
    private float anchorU;
    private float anchorV;
    private boolean visible = true;
    private boolean clickable = true;
    private boolean removed;
    private View infoWindow;

    /**
     * Only position, icon, z-index and anchor are copied here; AMap's Marker also takes draggable
     * and the other options.
     */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        position = options.getPosition();
        icon = options.getIcon();
        zIndex = options.getZIndex();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void showInfoWindow() {
        if (map.infoWindowAdapter != null) {
            infoWindow = map.infoWindowAdapter.getInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public boolean isInfoWindowShown() {
        return infoWindow != null;
    }

    public View getInfoWindow() {
        return infoWindow;
    }

    @Override
    public void remove() {
        removed = true;
        map.markers.remove(this);
    }

    public void destroy() {
        remove();
    }

    public boolean isRemoved() {
        return removed;
    }
}
