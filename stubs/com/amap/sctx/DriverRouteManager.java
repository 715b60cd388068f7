// Stands in for AMap SCTX's DriverRouteManager (driver's side of a shared trip): markers, and a route from the car
// to the start (order mode 1) or end (mode 3) on the AMapNavi stand-in, whose reports go to the callback.
package com.amap.sctx;

import android.content.Context;
import android.location.Location;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.trace.SCTXTraceLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.NaviViewWrapper;

public class DriverRouteManager {
    public static boolean debugEnabled;
    public static boolean debugLogToFile;

    public static void setDebugEnabled(boolean enabled, boolean logToFile) {
        debugEnabled = enabled;
        debugLogToFile = logToFile;
    }

    public interface DriverRouteCallback {
        void onCalculateRouteFailure();

        void onCalculateRouteSuccess(int[] routeIds);

        void onRouteStatusChange(float totalDistance, long totalTime, float remainingDistance, long remainingTime);

        boolean onSelectRoute(List<NaviPathInfo> routes);

        void onArriveDestination();

        void onArrivePickUpPosition();

        void onArriveWayPoint(WayPointInfo wayPoint);

        void onError(int errorCode, String message);
    }

    public interface OnSelectRouteListener {
        void onSelectRouteId(String routeId, int selectType);
    }

    public static class NaviParams {
        public boolean needCalculateRoute = true;
        public boolean multipleRouteNaviMode;
        public boolean trafficEnable;
        public boolean useInnerVoice = true;
        public boolean showExitNaviDialog = true;
        public boolean showRouteStrategyPreferenceView = true;

        public void setNeedCalculateRoute(boolean value) {
            needCalculateRoute = value;
        }

        public void setMultipleRouteNaviMode(boolean value) {
            multipleRouteNaviMode = value;
        }

        public void setTrafficEnable(boolean value) {
            trafficEnable = value;
        }

        public void setUseInnerVoice(boolean value) {
            useInnerVoice = value;
        }

        public void setShowExitNaviDialog(boolean value) {
            showExitNaviDialog = value;
        }

        public void setShowRouteStrategyPreferenceView(boolean value) {
            showRouteStrategyPreferenceView = value;
        }
    }

    private final AMap map;
    private final RouteOverlayOptions options;
    private final Marker startMarker;
    private final Marker endMarker;
    private final Marker carMarker;
    private final List<Marker> passMarkers = new ArrayList<>();
    private AMapNavi navi;
    private DriverRouteCallback callback;
    private OnSelectRouteListener selectRouteListener;
    private Object routeListener;
    private Object stateListener;
    private AMap.InfoWindowAdapter infoWindowAdapter;
    private OrderProperty orderProperty;
    private int orderOption;
    private List<WayPointInfo> wayPoints = new ArrayList<>();
    private List<WayPointInfo> routeWayPoints = new ArrayList<>();
    private final List<WayPointInfo> reached = new ArrayList<>();
    private List<SCTXTraceLocation> traceLocations = new ArrayList<>();
    private Polyline routeLine;
    private boolean navigating;
    public int orderMode;
    public int orderState;
    public int mode;
    public int routeMode;
    public boolean singleRoute;
    public boolean multipleRouteMode;
    public int cameraMode;
    public int displayMode;
    public int mapFlag;
    public int etaMode;
    public int refreshInterval;
    public boolean enabled;
    public boolean progressVisible;
    public int progress;
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int marginBottom;

    private final AMapNaviListener engineListener = new AMapNaviListener() {
        @Override
        public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
            drawRoute();
            if (callback != null) {
                callback.onCalculateRouteSuccess(new int[]{(int) navi.getNaviPath().getPathid()});
            }
        }

        @Override
        public void onCalculateRouteFailure(AMapCalcRouteResult result) {
            if (callback != null) {
                callback.onCalculateRouteFailure();
            }
        }

        @Override
        public void onNaviInfoUpdate(NaviInfo info) {
            if (callback != null) {
                float speed = info.getPathRetainTime() > 0 ? (float) info.getPathRetainDistance() / info.getPathRetainTime() : 1;
                int total = navi.getNaviPath().getAllLength();
                callback.onRouteStatusChange(total, (long) (total / speed), info.getPathRetainDistance(), info.getPathRetainTime());
            }
        }

        @Override
        public void onArrivedWayPoint(int index) {
            WayPointInfo wayPoint = routeWayPoints.get(index);
            reached.add(wayPoint);
            if (callback != null) {
                callback.onArriveWayPoint(wayPoint);
            }
        }

        @Override
        public void onArriveDestination() {
            navigating = false;
            if (callback != null) {
                if (orderMode == 1) {
                    callback.onArrivePickUpPosition();
                } else {
                    callback.onArriveDestination();
                }
            }
        }
    };

    public DriverRouteManager(NaviViewWrapper naviView, Context context, RouteOverlayOptions options, boolean bindLater) {
        this.map = naviView.getMap();
        this.options = options;
        startMarker = map.addMarker(new MarkerOptions().icon(options.getStartPointIcon()));
        endMarker = map.addMarker(new MarkerOptions().icon(options.getEndPointIcon()));
        carMarker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f));
        try {
            navi = AMapNavi.getInstance(context);
            navi.addAMapNaviListener(engineListener);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        if (!bindLater) {
            setNaviView(naviView);
        }
    }

    public void setNaviView(NaviViewWrapper naviView) {
        naviView.getNaviView().routeManager = this;
    }

    public void setDriverRouteCallback(DriverRouteCallback callback) {
        this.callback = callback;
    }

    public void setOnSelectRouteListener(OnSelectRouteListener listener) {
        selectRouteListener = listener;
    }

    public void setRouteListener(Object listener) {
        routeListener = listener;
    }

    public void setStateListener(Object listener) {
        stateListener = listener;
    }

    public void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
        map.setInfoWindowAdapter(adapter);
    }

    public void setupRoute(OrderProperty property, Poi start, Poi end, int option) throws AMapException {
        if (property == null) {
            throw new AMapException("no order");
        }
        orderOption = option;
        updateOrder(property, start, end, null);
    }

    public void showOrder(OrderProperty property) throws AMapException {
        if (property == null) {
            throw new AMapException("no order");
        }
        orderProperty = property;
    }

    public void updateOrder(OrderProperty property, Poi start, Poi end, List<Poi> pois) throws AMapException {
        if (property == null) {
            throw new AMapException("no order");
        }
        orderProperty = property;
        if (start != null) {
            startMarker.setPosition(start.getCoordinate());
        }
        if (end != null) {
            endMarker.setPosition(end.getCoordinate());
        }
        if (pois != null) {
            List<WayPointInfo> list = new ArrayList<>();
            for (Poi poi : pois) {
                list.add(new WayPointInfo(1, property.getOrderId(), poi.getCoordinate()));
            }
            setWayPoints(list);
        } else if (routeLine != null) {
            calculateRoute();
        }
    }

    public void setWayPoints(List<WayPointInfo> wayPoints) {
        this.wayPoints = wayPoints == null ? new ArrayList<>() : new ArrayList<>(wayPoints);
        reached.clear();
        for (Marker marker : passMarkers) {
            marker.remove();
        }
        passMarkers.clear();
        for (WayPointInfo wayPoint : this.wayPoints) {
            Marker marker = map.addMarker(new MarkerOptions().position(wayPoint.getPosition()));
            marker.setVisible(options.isWayPointVisible());
            passMarkers.add(marker);
        }
        if (routeLine != null) {
            calculateRoute();
        }
    }

    /** 1: to the start point, 2: waiting there, 3: to the end point. */
    public void setOrderMode(int mode) {
        if (orderMode == mode) {
            return;
        }
        orderMode = mode;
        removeRoute();
        if (mode != 2 && carMarker.getPosition() != null) {
            calculateRoute();
        }
    }

    /** 4: the order is over; navigation ends. */
    public void setOrderState(int state) {
        orderState = state;
        if (state == 4) {
            stopNavi();
            removeRoute();
        }
    }

    public void setCarPosition(LatLng position) {
        carMarker.setPosition(position);
        if (navigating) {
            Location location = new Location("sctx");
            location.setLatitude(position.latitude);
            location.setLongitude(position.longitude);
            location.setTime(System.currentTimeMillis());
            navi.updateLocation(location);
        } else if (routeLine == null && (orderMode == 1 || orderMode == 3)) {
            calculateRoute();
        }
    }

    public void calculateRoute() {
        LatLng from = carMarker.getPosition() != null ? carMarker.getPosition() : startMarker.getPosition();
        LatLng to = orderMode == 1 ? startMarker.getPosition() : endMarker.getPosition();
        List<NaviLatLng> way = new ArrayList<>();
        routeWayPoints = new ArrayList<>();
        for (WayPointInfo wayPoint : wayPoints) {
            if (!reached.contains(wayPoint)) {
                routeWayPoints.add(wayPoint);
                way.add(point(wayPoint.getPosition()));
            }
        }
        navi.calculateDriveRoute(from == null ? null : Collections.singletonList(point(from)),
                to == null ? null : Collections.singletonList(point(to)), way, routeMode);
    }

    public List<LatLng> getRouteLatLngs() {
        List<LatLng> points = new ArrayList<>();
        for (WayPointInfo wayPoint : routeWayPoints) {
            points.add(wayPoint.getPosition());
        }
        return points;
    }

    boolean startNavi() {
        if (navi.getNaviPath() == null) {
            calculateRoute();
        }
        navigating = navi.startNavi(1);
        return navigating;
    }

    void stopNavi() {
        navigating = false;
        if (navi != null) {
            navi.stopNavi();
        }
    }

    private void drawRoute() {
        removeRoute();
        List<LatLng> points = new ArrayList<>();
        for (NaviLatLng p : navi.getNaviPath().getCoordList()) {
            points.add(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        routeLine = map.addPolyline(new PolylineOptions().addAll(points).width(options.getRouteLineWidth() > 0 ? options.getRouteLineWidth() : 10));
    }

    private void removeRoute() {
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
    }

    private static NaviLatLng point(LatLng p) {
        return new NaviLatLng(p.latitude, p.longitude);
    }

    public Marker getStartMarker() {
        return startMarker;
    }

    public Marker getEndMarker() {
        return endMarker;
    }

    public Marker getCarMarker() {
        return carMarker;
    }

    public Marker getPassMarker() {
        return passMarkers.isEmpty() ? null : passMarkers.get(0);
    }

    public void refreshMarkers() {
        startMarker.setIcon(options.getStartPointIcon());
        endMarker.setIcon(options.getEndPointIcon());
    }

    public void refresh() {
        if (routeLine != null) {
            drawRoute();
        }
    }

    public void setTraceLocations(List<SCTXTraceLocation> locations) {
        traceLocations = locations;
    }

    public void setMapPadding(int left, int right, int top, int bottom) {
        marginLeft = left;
        marginRight = right;
        marginTop = top;
        marginBottom = bottom;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRouteMode(int routeMode) {
        this.routeMode = routeMode;
    }

    public void setSingleRoute(boolean singleRoute) {
        this.singleRoute = singleRoute;
    }

    public void setMultipleRouteMode(boolean multiple) {
        multipleRouteMode = multiple;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setMapFlag(int mapFlag) {
        this.mapFlag = mapFlag;
    }

    public void setEtaMode(Context context, int etaMode) {
        this.etaMode = etaMode;
    }

    public void setRefreshInterval(int millis) {
        refreshInterval = millis;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setProgressVisible(boolean visible) {
        progressVisible = visible;
    }

    public void destroy() {
        stopNavi();
        removeRoute();
        startMarker.remove();
        endMarker.remove();
        carMarker.remove();
        for (Marker marker : passMarkers) {
            marker.remove();
        }
        if (navi != null) {
            navi.removeAMapNaviListener(engineListener);
        }
        callback = null;
    }
}
