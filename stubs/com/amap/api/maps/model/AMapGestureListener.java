// Stands in for AMap's AMapGestureListener: the user's gestures on the map.
package com.amap.api.maps.model;

public interface AMapGestureListener {
    void onDown(float x, float y);

    void onUp(float x, float y);

    void onSingleTap(float x, float y);

    void onFling(float x, float y);

    void onScroll(float x, float y);

    void onLongPress(float x, float y);

    void onDoubleTap(float x, float y);

    void onMapStable();
}
