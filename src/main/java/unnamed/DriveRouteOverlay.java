package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.common.R;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteOverlay {
    public final AMap map;
    public final List<LatLng> points = new ArrayList<>();
    public final LatLng start;
    public final LatLng end;
    public Polyline line;
    public Marker startMarker;
    public Marker endMarker;

    public DriveRouteOverlay(AMap map, DrivePath path, LatLng start, LatLng end) {
        this.map = map;
        this.start = start;
        this.end = end;
        for (DriveStep step : path.getSteps()) {
            for (LatLonPoint p : step.getPolyline()) {
                LatLng point = new LatLng(p.getLatitude(), p.getLongitude());
                if (points.isEmpty() || !points.get(points.size() - 1).equals(point)) {
                    points.add(point);
                }
            }
        }
    }

    public void addToMap() {
        line = map.addPolyline(new PolylineOptions().addAll(points).width(DimensionUtils.standardUnitToPixel(8)).zIndex(2)
                .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_green)));
        startMarker = map.addMarker(new MarkerOptions().position(start).zIndex(10));
        endMarker = map.addMarker(new MarkerOptions().position(end).zIndex(10));
    }

    public void removeFromMap() {
        if (line != null) {
            line.remove();
            startMarker.remove();
            endMarker.remove();
            line = null;
        }
    }

    public void zoomToSpan(int left, int top, int right, int bottom) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), left, right, top, bottom));
    }
}
