// Stands in for AMap SCTX's PassengerRouteManager (passenger's side of a shared trip): updateDriverPosition plays
// the server; the callback hears straight-line distance and time (30 km/h) to the start, or to the end in state 3.
package com.amap.sctx;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class PassengerRouteManager {
    public static final float SPEED = 30000 / 3600f;

    public interface PassengerRouteCallback {
        void onDriverPositionChange(LatLng position);

        void onRouteStatusChange(int state, float totalDistance, long totalTime, float remainingDistance, long remainingTime);

        void onError(int errorCode, String message);
    }

    private final AMap map;
    private final Marker startMarker;
    private final Marker endMarker;
    private final Marker carMarker;
    private PassengerRouteCallback callback;
    private OrderProperty orderProperty;
    private int orderState;
    private int viewMode;
    private int marginLeft;
    private int marginRight;
    private int marginTop;
    private int marginBottom;
    private boolean autoZoom = true;
    private int autoZoomInterval = 10;
    private long lastZoomTime;

    /**
     * Only the icons and info window adapter of options are used here; the SCTX SDK also applies
     * the options' margins and route line width to its overlay.
     */
    public PassengerRouteManager(Context context, AMap map, RouteOverlayOptions options, AMapPrivacyStatusListener privacyListener) {
        this.map = map;
        startMarker = map.addMarker(new MarkerOptions().icon(options.getStartPointIcon()));
        endMarker = map.addMarker(new MarkerOptions().icon(options.getEndPointIcon()));
        carMarker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f));
        map.setInfoWindowAdapter(options.getInfoWindowAdapter());
    }

    public void setPassengerOverlayRouteCallback(PassengerRouteCallback callback) {
        this.callback = callback;
    }

    public void setOrderProperty(OrderProperty property, LatLng start, LatLng end) throws AMapException {
        if (property == null) {
            throw new AMapException("no order");
        }
        orderProperty = property;
        setStartPosition(start);
        setEndPosition(end);
    }

    public void setStartPosition(LatLng position) {
        startMarker.setPosition(position);
    }

    public void setEndPosition(LatLng position) {
        endMarker.setPosition(position);
    }

    public LatLng getStartPoint() {
        return startMarker.getPosition();
    }

    public LatLng getEndPoint() {
        return endMarker.getPosition();
    }

    public Marker getStartPointMarker() {
        return startMarker;
    }

    public Marker getEndPointMarker() {
        return endMarker;
    }

    public Marker getCarMarker() {
        return carMarker;
    }

    public void setOrderState(int state) {
        orderState = state;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setViewMode(int mode) {
        viewMode = mode;
    }

    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        marginLeft = left;
        marginRight = right;
        marginTop = top;
        marginBottom = bottom;
    }

    public void setAutoZoomToSpanEnable(boolean enable) {
        autoZoom = enable;
    }

    public void setAutoZoomToSpanInterval(int seconds) {
        autoZoomInterval = seconds;
    }

    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        int points = 0;
        for (LatLng point : new LatLng[]{carMarker.getPosition(), orderState == 3 ? getEndPoint() : getStartPoint()}) {
            if (point != null) {
                builder.include(point);
                points++;
            }
        }
        if (points > 0) {
            map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), marginLeft, marginRight, marginTop, marginBottom));
            lastZoomTime = System.currentTimeMillis();
        }
    }

    public void updateDriverPosition(LatLng position) {
        carMarker.setPosition(position);
        if (callback == null) {
            return;
        }
        callback.onDriverPositionChange(position);
        LatLng target = orderState == 3 ? getEndPoint() : getStartPoint();
        if (target != null && orderState >= 1 && orderState <= 3) {
            float distance = (float) position.distanceTo(target);
            callback.onRouteStatusChange(orderState, distance, (long) (distance / SPEED), distance, (long) (distance / SPEED));
        }
        if (autoZoom && System.currentTimeMillis() - lastZoomTime >= autoZoomInterval * 1000L) {
            zoomToSpan();
        }
    }

    public void destroy() {
        startMarker.remove();
        endMarker.remove();
        carMarker.remove();
        callback = null;
    }
}
