// Stands in for AMap's AMapNavi: a route is straight segments through the given points (a point every 100 m); fed
// positions give place, distance/time left (30 km/h if no speed), way points, arrival, yaws (>50 m off) and speech.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviToViaInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraHelper;

public class AMapNavi {
    public static final int CALC_TYPE_REQUEST = 0;
    public static final int CALC_TYPE_YAW = 1;
    public static final int YAW_DISTANCE = 50;
    public static final int ARRIVE_DISTANCE = 30;
    public static final int STEP = 100;
    private static AMapNavi instance;
    private final NaviSetting naviSetting = new NaviSetting();
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final List<ParallelRoadListener> parallelRoadListeners = new ArrayList<>();
    private AMapNaviPath naviPath;
    private long lastPathId;
    private boolean navigating;
    private int wayPointsPassed;
    private int wayPointBase;
    private int parallelRoadFlag;

    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("no context");
        }
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public NaviSetting getNaviSetting() {
        return naviSetting;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public void addParallelRoadListener(ParallelRoadListener listener) {
        if (listener != null && !parallelRoadListeners.contains(listener)) {
            parallelRoadListeners.add(listener);
        }
    }

    public void removeParallelRoadListener(ParallelRoadListener listener) {
        parallelRoadListeners.remove(listener);
    }

    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    public boolean isNavigating() {
        return navigating;
    }

    /**
     * Here listeners get the route result before this returns. AMap works the route out over the
     * network and calls back later.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onCalculateRouteFailure(new AMapCalcRouteResult(CALC_TYPE_REQUEST, 2, "no start or end point"));
                l.onCalculateRouteFailure(2);
            }
            return false;
        }
        wayPointBase = 0;
        calculate(from.get(0), wayPoints, to.get(0), CALC_TYPE_REQUEST);
        speak("准备出发，全程" + CameraHelper.formatDistance(naviPath.getAllLength()));
        return true;
    }

    private void calculate(NaviLatLng start, List<NaviLatLng> wayPoints, NaviLatLng end, int calcType) {
        List<NaviLatLng> points = new ArrayList<>();
        points.add(start);
        int[] wayPointIndexes = new int[wayPoints == null ? 0 : wayPoints.size()];
        for (int i = 0; i < wayPointIndexes.length; i++) {
            addSegment(points, wayPoints.get(i));
            wayPointIndexes[i] = points.size() - 1;
        }
        addSegment(points, end);
        naviPath = new AMapNaviPath(++lastPathId, points, wayPointIndexes, (int) lengthFrom(points, 0));
        wayPointsPassed = 0;
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onCalculateRouteSuccess(new AMapCalcRouteResult(calcType, 0, ""));
            l.onCalculateRouteSuccess(new int[]{(int) naviPath.getPathid()});
        }
    }

    private static void addSegment(List<NaviLatLng> points, NaviLatLng p) {
        NaviLatLng from = points.get(points.size() - 1);
        int steps = Math.max(1, (int) Math.ceil(distance(from, p) / STEP));
        for (int i = 1; i < steps; i++) {
            points.add(new NaviLatLng(from.getLatitude() + (p.getLatitude() - from.getLatitude()) * i / steps,
                    from.getLongitude() + (p.getLongitude() - from.getLongitude()) * i / steps));
        }
        points.add(p);
    }

    public boolean startNavi(int naviType) {
        if (naviPath == null) {
            return false;
        }
        navigating = true;
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onStartNavi(naviType);
        }
        speak("开始导航，全程" + CameraHelper.formatDistance(naviPath.getAllLength()));
        return true;
    }

    public void stopNavi() {
        navigating = false;
    }

    /**
     * Does nothing in this stub, unlike AMap, which stops its built-in voice. Speech here is only
     * text sent to listeners.
     */
    public void stopSpeak() {
    }

    public void switchParallelRoad(int parallelRoadType) {
        parallelRoadFlag = parallelRoadType;
        for (ParallelRoadListener l : new ArrayList<>(parallelRoadListeners)) {
            l.notifyParallelRoad(new AMapNaviParallelRoadStatus(parallelRoadFlag, 0));
        }
    }

    public void updateLocation(Location location) {
        if (!navigating || naviPath == null || location == null) {
            return;
        }
        NaviLatLng here = new NaviLatLng(location.getLatitude(), location.getLongitude());
        float speed = location.hasSpeed() && location.getSpeed() > 0 ? location.getSpeed() : 30 / 3.6f;
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onLocationChange(new AMapNaviLocation(here, speed * 3.6f, location.getTime()));
        }
        List<NaviLatLng> points = naviPath.getCoordList();
        double[] nearest = nearestOnRoute(points, here);
        if (nearest[0] > YAW_DISTANCE) {
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onReCalculateRouteForYaw();
            }
            List<NaviLatLng> left = new ArrayList<>();
            for (int i = wayPointsPassed; i < naviPath.wayPointIndexes.length; i++) {
                left.add(points.get(naviPath.wayPointIndexes[i]));
            }
            wayPointBase += wayPointsPassed;
            calculate(here, left, points.get(points.size() - 1), CALC_TYPE_YAW);
            speak("您已偏离路线，已为您重新规划路线");
            points = naviPath.getCoordList();
            nearest = nearestOnRoute(points, here);
        }
        int segment = (int) nearest[1];
        NaviLatLng onRoute = new NaviLatLng(nearest[2], nearest[3]);
        int[] wayPointIndexes = naviPath.wayPointIndexes;
        while (wayPointsPassed < wayPointIndexes.length && (segment >= wayPointIndexes[wayPointsPassed]
                || distance(here, points.get(wayPointIndexes[wayPointsPassed])) <= ARRIVE_DISTANCE)) {
            int reached = wayPointBase + wayPointsPassed++;
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onArrivedWayPoint(reached);
            }
            speak("已到达途经点");
        }
        double left = distance(onRoute, points.get(segment + 1)) + lengthFrom(points, segment + 1);
        if (left <= ARRIVE_DISTANCE) {
            navigating = false;
            speak("您已到达目的地，本次导航结束");
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onArriveDestination();
            }
            return;
        }
        NaviInfo info = new NaviInfo();
        info.pathRetainDistance = (int) left;
        info.pathRetainTime = (int) (left / speed);
        info.toViaInfo = new AMapNaviToViaInfo[wayPointIndexes.length - wayPointsPassed];
        for (int i = wayPointsPassed; i < wayPointIndexes.length; i++) {
            double toVia = left - lengthFrom(points, wayPointIndexes[i]);
            info.toViaInfo[i - wayPointsPassed] = new AMapNaviToViaInfo(wayPointBase + i, (int) toVia, (int) (toVia / speed));
        }
        info.curStepRetainDistance = info.toViaInfo.length > 0 ? info.toViaInfo[0].getDistance() : info.pathRetainDistance;
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onNaviInfoUpdate(info);
        }
    }

    private void speak(String text) {
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onGetNavigationText(text);
        }
    }

    private static double lengthFrom(List<NaviLatLng> points, int from) {
        double length = 0;
        for (int i = from; i + 1 < points.size(); i++) {
            length += distance(points.get(i), points.get(i + 1));
        }
        return length;
    }

    /** {distance in m, segment index, latitude, longitude} of the route's point nearest to p */
    private static double[] nearestOnRoute(List<NaviLatLng> points, NaviLatLng p) {
        double[] best = null;
        for (int i = 0; i + 1 < points.size(); i++) {
            NaviLatLng a = points.get(i);
            NaviLatLng b = points.get(i + 1);
            double k = Math.cos(Math.toRadians(p.getLatitude()));
            double bx = (b.getLongitude() - a.getLongitude()) * k, by = b.getLatitude() - a.getLatitude();
            double px = (p.getLongitude() - a.getLongitude()) * k, py = p.getLatitude() - a.getLatitude();
            double len = bx * bx + by * by;
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len));
            NaviLatLng q = new NaviLatLng(a.getLatitude() + t * (b.getLatitude() - a.getLatitude()),
                    a.getLongitude() + t * (b.getLongitude() - a.getLongitude()));
            double d = distance(p, q);
            if (best == null || d < best[0]) {
                best = new double[]{d, i, q.getLatitude(), q.getLongitude()};
            }
        }
        return best;
    }

    public static double distance(NaviLatLng a, NaviLatLng b) {
        return new LatLng(a.getLatitude(), a.getLongitude()).distanceTo(new LatLng(b.getLatitude(), b.getLongitude()));
    }
}
