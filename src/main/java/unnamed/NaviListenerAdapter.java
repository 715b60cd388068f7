package unnamed;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;

/**
 * Passes every AMapNaviListener callback straight to the wrapped listener. Nothing is filtered,
 * reordered or moved to another thread, so each call runs on whatever thread invoked the adapter.
 */
public class NaviListenerAdapter implements AMapNaviListener {
    public final NaviEventListener listener;

    /**
     * The listener is final and is never checked, so a null here makes every forwarded callback
     * throw NullPointerException.
     */
    public NaviListenerAdapter(NaviEventListener listener) {
        this.listener = listener;
    }

    public void onInitNaviFailure() { listener.onInitNaviFailure(); }
    public void onInitNaviSuccess() { listener.onInitNaviSuccess(); }
    public void onStartNavi(int naviType) { listener.onStartNavi(naviType); }
    public void onTrafficStatusUpdate() { listener.onTrafficStatusUpdate(); }
    public void onLocationChange(AMapNaviLocation location) { listener.onLocationChange(location); }
    public void onGetNavigationText(String text) { listener.onGetNavigationText(text); }
    public void onEndEmulatorNavi() { listener.onEndEmulatorNavi(); }
    public void onArriveDestination() { listener.onArriveDestination(); }
    public void onCalculateRouteFailure(int errorCode) { listener.onCalculateRouteFailure(errorCode); }
    public void onReCalculateRouteForYaw() { listener.onReCalculateRouteForYaw(); }
    public void onReCalculateRouteForTrafficJam() { listener.onReCalculateRouteForTrafficJam(); }
    public void onArrivedWayPoint(int wayPointIndex) { listener.onArrivedWayPoint(wayPointIndex); }
    public void onGpsOpenStatus(boolean enabled) { listener.onGpsOpenStatus(enabled); }
    public void onNaviInfoUpdate(NaviInfo naviInfo) { listener.onNaviInfoUpdate(naviInfo); }
    public void updateCameraInfo(AMapNaviCameraInfo[] infos) { listener.updateCameraInfo(infos); }
    public void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int status) { listener.updateIntervalCameraInfo(start, end, status); }
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] areas) { listener.onServiceAreaUpdate(areas); }
    public void showCross(AMapNaviCross cross) { listener.showCross(cross); }
    public void hideCross() { listener.hideCross(); }
    public void showModeCross(AMapModelCross modelCross) { listener.showModeCross(modelCross); }
    public void hideModeCross() { listener.hideModeCross(); }
    /**
     * The lane arrays are passed through as the same references, not copies.
     */
    public void showLaneInfo(AMapLaneInfo[] infos, byte[] background, byte[] recommended) { listener.showLaneInfo(infos, background, recommended); }
    public void showLaneInfo(AMapLaneInfo info) { listener.showLaneInfo(info); }
    public void hideLaneInfo() { listener.hideLaneInfo(); }
    /**
     * The int[] and AMapCalcRouteResult overloads of the route success and failure callbacks are
     * forwarded independently. The listener gets each one that is invoked, and the two are never
     * merged.
     */
    public void onCalculateRouteSuccess(int[] routeIds) { listener.onCalculateRouteSuccess(routeIds); }
    public void notifyParallelRoad(int parallelRoadType) { listener.notifyParallelRoad(parallelRoadType); }
    /**
     * The capitalised name matches the AMapNaviListener method it overrides.
     */
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) { listener.OnUpdateTrafficFacility(infos); }
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) { listener.OnUpdateTrafficFacility(info); }
    public void updateAimlessModeStatistics(AimLessModeStat stat) { listener.updateAimlessModeStatistics(stat); }
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) { listener.updateAimlessModeCongestionInfo(info); }
    public void onPlayRing(int ringType) { listener.onPlayRing(ringType); }
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) { listener.onCalculateRouteSuccess(result); }
    public void onCalculateRouteFailure(AMapCalcRouteResult result) { listener.onCalculateRouteFailure(result); }
    public void onNaviRouteNotify(AMapNaviRouteNotifyData data) { listener.onNaviRouteNotify(data); }
    public void onGpsSignalWeak(boolean weak) { listener.onGpsSignalWeak(weak); }
}
