// Stands in for AMap's Projection: Web Mercator, 256-pixel tiles, camera target at screen centre, no bearing/tilt.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        double[] p = world(point, camera.zoom);
        double[] c = world(camera.target, camera.zoom);
        return new Point((int) Math.round(p[0] - c[0] + map.width / 2.0), (int) Math.round(p[1] - c[1] + map.height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double size = 256 * Math.pow(2, camera.zoom);
        double[] c = world(camera.target, camera.zoom);
        double x = point.x - map.width / 2.0 + c[0];
        double y = point.y - map.height / 2.0 + c[1];
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, x / size * 360 - 180);
    }

    public static double[] world(LatLng point, float zoom) {
        double size = 256 * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, point.latitude))));
        double x = (point.longitude + 180) / 360 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }
}
