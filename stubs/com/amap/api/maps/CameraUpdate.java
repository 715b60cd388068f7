// Stands in for AMap's com.amap.api.maps.CameraUpdate: where a camera change goes (a target, a zoom, or bounds
// to fit with padding); the map applies it.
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
