// Stands in for AMap's CameraUpdate: a camera change (a target, a zoom, or bounds to fit with padding).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    public LatLng target;
    public float zoom = Float.NaN;
    public LatLngBounds bounds;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
}
