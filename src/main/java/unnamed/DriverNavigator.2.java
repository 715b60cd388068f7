package unnamed;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CrossOverlay;
import com.amap.api.maps.model.CrossOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviToViaInfo;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviPath;
import com.autonavi.ae.gmap.gloverlay.AVectorCrossAttr;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.common.R;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverNavigator extends BaseNaviPage {
    public RelativeLayout.LayoutParams crossLayoutParams;
    public int cameraAngle;
    public int cameraRange;
    public int cameraMode;
    public int cameraMode2;
    public CrossOverlay crossOverlay;
    public JsFunctionCallback resultCallback;
    public LinearLayout bottomBar;
    public int speedLimit;
    public NaviHelper naviHelper;
    public int cameraAverageSpeed;
    public int cameraInfoType;
    public int cameraInfoSpeed;
    public int cameraInfoReasonableSpeed;
    public int driveMode;
    public int currentLane;
    public int rerouteTimes;
    public int cameraPadding;
    public int bottomPadding;
    public int pageState;
    public List<Marker> markers;
    public double lastLatitude;
    public double lastLongitude;
    public double endLng;
    public double endLat;
    public IAjxContext ajxContext;
    public RelativeLayout containerView;
    public boolean released = false;
    public HashMap<String, String> startParams = new HashMap<>();
    public HashMap<String, String> extraParams = new HashMap<>();
    public boolean naviInitialized = false;
    public boolean soundEnabled = false;
    public boolean quietMode = false;
    public boolean naviStarted = false;
    public boolean autoChange = false;
    public String calcRouteTag = "first_calculate_route";
    public boolean routePaused = false;
    public boolean updateViewInterval = true;
    public boolean updateViewIntervalAfterDriving = true;
    public int refreshCount = 0;
    public boolean firstRefresh = true;
    public int routeStrategy = 1;
    public AVectorCrossAttr crossAttr = new AVectorCrossAttr();
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    public WindowManager windowManager = (WindowManager) context.getSystemService("window");
    public boolean isLoaded = false;
    public Map<LatLng, String> latLngLabels = new ArrayMap<>();
    public AtomicInteger callbackCounter = new AtomicInteger(0);
    public AtomicLong lastLocationTime = new AtomicLong(0L);
    public AtomicLong lastCameraTime = new AtomicLong(0L);
    public AtomicLong currentRouteId = new AtomicLong(0L);
    public Polyline routePolyline = null;
    public Marker startMarker = null;
    public BitmapDescriptor routeIcon = null;
    public int drawnRouteCount = 0;
    public int cameraLaneCount = 0;
    public int intervalDistance = 0;
    public int cruiseMode = 0;
    public int cameraFlag = 0;
    public boolean cameraCallbackOn = false;
    public boolean cameraOverlayShown = false;
    public long lastCalcTime = 0L;
    public int selectedPathIndex = -1;
    public boolean isPaused = false;
    public boolean initialized = false;
    public boolean isSpeedVisible = false;
    public AppPreferences addressHelper = new AppPreferences(AppPreferences.PrefFile.sdk_chenge_address);
    public NaviInfo currentNaviInfo = null;
    public boolean gpsWeak = false;
    public AMapNaviLocation lastNaviLocation = null;
    public View customNaviView = null;
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public NaviEventListener naviListener = new NaviEventListener() {
        @Override
        public void onGetNavigationText(String soundStr) {
            Map map = new ArrayMap();
            map.put("action", "navigationText");
            map.put("orderId", getOrderId());
            map.put("soundStr", soundStr);
            map.put("isInNavi", isNaviRunning() + "");
            map.put("isPlaySound", DriverNavigator.getIsNaviMapReady(DriverNavigator.this) + "");
            map.put("hasDestroy", DriverNavigator.getIsRerouting(DriverNavigator.this) + "");
            map.put("isNaviQuietMode", DriverNavigator.getIsRouteFailed(DriverNavigator.this) + "");
            map.put("DriverRouteManager", DriverNavigator.getBridge(DriverNavigator.this) + "");
            SdkLogger.logEvent("sdk", "sdk_playTTS", map);
            boolean useNewLogic = CloudConfig.isNewTtsEnabled();
            if (soundStr.contains("备选路线")) {
                JSONObject conclusion = new JSONObject();
                try {
                    conclusion.put("content", soundStr);
                    conclusion.put("orderid", getOrderId());
                    conclusion.put("orderstate", getRouteId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //播报
                RouteUploader.track("dri-Navigation", "Broadcast",conclusion);
            }

            if(DriverNavigator.getIsRerouting(DriverNavigator.this)) {
                return;
            }
            String dirtyFlagStr = PerformanceMonitor.getInstance().getMapDataCache().getString2("playsound", "");

            if ("3".equals(dirtyFlagStr)) {
                NightModePanel.getInstance(context).setDirtyFlag(true);
            } else {
                NightModePanel.getInstance(context).setDirtyFlag(false);
            }
            if (NightModePanel.getInstance(context).isDirty()) {
                return;
            }
            SdkLogger.getInstance().debug("openSDKLog playTTS:" + soundStr + " "+ DriverNavigator.this, null);
            if (wayPointMode && wayPoints != null && wayPoints.size() > 0 ) {
                RoutePoint routePoint = wayPoints.get(0);
                if (routePoint.hasViaName && soundStr.contains("途经点")) {
                    soundStr = soundStr.replace("途经点", routePoint.viaName);
                }
            }
                if (isNaviRunning()) {
                    if (DriverNavigator.getStartParams(DriverNavigator.this).get(getOrderId()) == null) {
                        if (soundStr.contains("开始导航") || soundStr.contains("准备出发")) {

                            if (DriverNavigator.getExtraParams(DriverNavigator.this).containsKey(getOrderId())) {
                                return;
                            }
                            if (soundStr.contains("准备出发")) {
                                DriverNavigator.getExtraParams(DriverNavigator.this).put(getOrderId(), soundStr);
                                if (DriverNavigator.isNaviStarted(DriverNavigator.this)) {
                                    return;
                                }
                            } else  if (soundStr.contains("开始导航") ) {
                                DriverNavigator.getStartParams(DriverNavigator.this).put(getOrderId(),soundStr);
                            }

                        } else {

                            DriverNavigator.getStartParams(DriverNavigator.this).put(getOrderId(),"开始导航");
                            soundStr = "开始导航," + soundStr;
                        }

                    }else{

                        if (soundStr.contains("准备出发")) {
                            if (DriverNavigator.isNaviStarted(DriverNavigator.this)){
                                return;
                            }
                            if (DriverNavigator.getExtraParams(DriverNavigator.this).containsKey(getOrderId())) {
                                return;
                            }
                            DriverNavigator.getExtraParams(DriverNavigator.this).put(getOrderId(), soundStr);
                        } else   if (soundStr.contains("开始导航") ) {
                            DriverNavigator.getStartParams(DriverNavigator.this).put(getOrderId(),soundStr);
                        }
                    }

                    if (!DriverNavigator.isNaviInitialized(DriverNavigator.this)) {
                        TtsPlayer.getInstance().prepare();

                        DriverNavigator.setNaviInitialized(DriverNavigator.this, true);
                    }
                    String text = soundStr.replace("开始导航", "");
                    if (PerformanceMonitor.getInstance().getConfigInt() == 1 && DriverNavigator.isAutoChange(DriverNavigator.this) && TextUtils.equals(DriverNavigator.getOrderIdOf(DriverNavigator.this), "true")) {
                        if (text.startsWith("开始导航")) {
                            int tSubStart = 0;
                            int tSubEnd = text.indexOf("航") + 1;
                            if (!DriverNavigator.isRouteCalculated(DriverNavigator.this)) {
                                text = text.substring(tSubStart, tSubEnd) + "," + PerformanceMonitor.getInstance().getConfigString() + text.substring(4);
                                DriverNavigator.setNaviPaused(DriverNavigator.this, true);
                            }
                        } else if (text.startsWith("准备出发")) {
                            if (!DriverNavigator.isRouteCalculated(DriverNavigator.this)) {
                                text = text.substring(0, text.indexOf("发") + 1) + "," + PerformanceMonitor.getInstance().getConfigString() + text.substring(4);
                                DriverNavigator.setNaviPaused(DriverNavigator.this, true);
                            }
                        } else {
                            //TTS播报头可能不包含开始导航、准备出发路语音
                            if (!DriverNavigator.isRouteCalculated(DriverNavigator.this)) {
                                text = text + PerformanceMonitor.getInstance().getConfigString();
                                DriverNavigator.setNaviPaused(DriverNavigator.this, true);
                            }
                        }
                    }
                    if (text.contains("导航结束") && endTipEnabled) {
                        text += PerformanceMonitor.getInstance().getDeviceInfo();
                    }
                    String resultKey = DriverNavigator.resolveKey(DriverNavigator.this, text);
                    DriverNavigator.nextCallSeq(DriverNavigator.this);
                    if (useNewLogic) {
                        TtsPlayer.getInstance().speak(resultKey);
                    } else {
                        TtsPlayer.getInstance().speakCompat(resultKey);
                    }
                } else {
                    //-- 普通逻辑
                    if (!DriverNavigator.getIsNaviMapReady(DriverNavigator.this)) {

                        if ((soundStr.contains("开始导航")) || (soundStr.contains("准备出发"))) {
                            DriverNavigator.getExtraParams(DriverNavigator.this).remove(getOrderId());
                            if (soundStr.startsWith(",准备出发") || soundStr.startsWith(",开始导航")) {
                                soundStr = soundStr.substring(1);
                            }
                            DriverNavigator.getExtraParams(DriverNavigator.this).put(getOrderId(), soundStr);
                        }

                        return;
                    }

                    if (DriverNavigator.getStartParams(DriverNavigator.this).get(getOrderId()) == null) {
                        if ((!soundStr.contains("开始导航")) && (!soundStr.contains("准备出发"))) {
                            DriverNavigator.getStartParams(DriverNavigator.this).put(getOrderId(),"开始导航");
                            soundStr = "开始导航," + soundStr;
                        }
                    }

                    if (useNewLogic) {
                        TtsPlayer.getInstance().speak(soundStr);
                    } else {
                        TtsPlayer.getInstance().speakCompat(soundStr);
                    }
                }
        }

        @Override
        public void onLocationChange(AMapNaviLocation location) {
            if (location == null || DriverNavigator.getNavi(DriverNavigator.this) == null) {
                return;
            }
            if (customViewEnabled) {
                lastNaviLocation = location;
                updateSpeed(location);
            }
            DriverNavigator.updateLocation(DriverNavigator.this, location);
        }

        @Override
        public void onReCalculateRouteForYaw() {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("source", "driveManager.Yaw");
                jsonObject.put("order_id", getOrderId());
                Ajx.getInstance().postModuleMessageToAjx("NaviNeedRecalculate", jsonObject.toString());
                NaviEventCenter.getInstance().post("RecalculateRouteForYaw", null);

                Map map = new ArrayMap();
                map.put("source", "driveManager.Yaw");
                map.put("order_id", getOrderId());
                SdkLogger.logEvent("sdk", "NaviNeedRecalculate", map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReCalculateRouteForTrafficJam() {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("source", "driveManager.trafficJam");
                jsonObject.put("order_id", getOrderId());
                Ajx.getInstance().postModuleMessageToAjx("NaviNeedRecalculate", jsonObject.toString());

                Map map = new ArrayMap();
                map.put("source", "driveManager.trafficJam");
                map.put("order_id", getOrderId());
                SdkLogger.logEvent("sdk", "NaviNeedRecalculate", map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void notifyParallelRoad(int parallelRoadStatus) {
        }

        @Override
        public void onNaviInfoUpdate(NaviInfo naviInfo) {
            if (naviInfo == null) {
                return;
            }
            SdkLogger.getInstance().debug("MyNaviListener.onNaviInfoUpdate RouteRemainTime:" + naviInfo.getPathRetainTime() + " RouteRemainDis:" + naviInfo.getPathRetainDistance() + " mOrderStatusJsFunctionCallback:" + DriverNavigator.getStartCallback(DriverNavigator.this), null);
            DriverNavigator.setScale2(DriverNavigator.this, naviInfo.getPathRetainDistance());
            DriverNavigator.setTimestamp(DriverNavigator.this, naviInfo.getPathRetainTime());

            JSONArray passParams = null;

            try {
                if (!wayPointMode) {
                    AMapNaviToViaInfo[] aMapNaviToViaInfos = naviInfo.getToViaInfo();
                    if (aMapNaviToViaInfos != null && aMapNaviToViaInfos.length > 0) {
                        JSONArray viaArray = new JSONArray();
                        for (int i = 0; i < aMapNaviToViaInfos.length; i++) {
                            int viaDistance = aMapNaviToViaInfos[i].getDistance();
                            int viaTime = aMapNaviToViaInfos[i].getTime();
                            int viaIndex = aMapNaviToViaInfos[i].getViaIndex();
                            JSONObject tJSONObject = DriverNavigator.getRouteArray(DriverNavigator.this).optJSONObject(viaIndex);
                            Double viaLatitude = tJSONObject.optDouble("latitude");
                            Double viaLongitude = tJSONObject.optDouble("longitude");
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("viaLatitude", viaLatitude);
                                jsonObject.put("viaLongitude", viaLongitude);
                                jsonObject.put("viaDistance", viaDistance);
                                jsonObject.put("viaTime", viaTime);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            viaArray.put(jsonObject);
                        }
                        passParams = viaArray;
                    }
                }
            } catch (Exception tException) {
                tException.printStackTrace();
            }

            if (DriverNavigator.getStartCallback(DriverNavigator.this) != null) {
                JSONObject returnParams = new JSONObject();
                try {
                    returnParams.put("orderId", getOrderId());
                    returnParams.put("remainingDistance", naviInfo.getPathRetainDistance());
                    returnParams.put("estimatedTime", naviInfo.getPathRetainTime());
                    if (passParams != null && passParams.length() > 0) {
                        returnParams.put("normalWayPoint", passParams);
                    }
                    DriverNavigator.getStartCallback(DriverNavigator.this).callback(returnParams.toString());
                } catch (Exception tException) {
                    tException.printStackTrace();
                }
            }
            if (customViewEnabled) {
                currentNaviInfo = naviInfo;
                reportRouteInfo(naviInfo);
                updateTrafficStatus(naviInfo);
                updateNextTurnIcon(naviInfo);
            }
        }

        @Override
        public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
            long routeId = DriverNavigator.getNavi(DriverNavigator.this).getNaviPath().getPathid();
            DriverNavigator.getLastUpdateTime(DriverNavigator.this).set(routeId);

            int callType = result.getCalcRouteType();
            if (callType != 200) {

                try {
                    JSONObject jSon = new JSONObject();
                    jSon.put("type", callType + "");
                    jSon.put("orderid", getOrderId());
                    jSon.put("orderstate", getRouteId());
                    RouteUploader.track("dri-Navigation", "Calculatetheway", jSon);
                } catch (JSONException tT) {
                    tT.printStackTrace();
                }
            }

            DriverNavigator.getNaviActive().set(false);
            Map map = new ArrayMap<>();
            map.put("action", "Navi.onCalculateRouteSuccess");
            map.put("orderId", getOrderId());
            map.put("routID", routeId + "");
            map.put("CalcRouteType", callType + "");
            SdkLogger.logEvent("sdk", "sdk_callback", map);

            try {
                JSONObject successJson = new JSONObject();
                successJson.put("orderId", getOrderId());
                successJson.put("calType", callType + "");
                RouteUploader.trackEvent( "calRoute_End",successJson);
            } catch (JSONException tT) { }

            if (DriverNavigator.getIsRerouting(DriverNavigator.this)) {
                return;
            }
            DriverNavigator.setRouteUpdating(DriverNavigator.this, true);
            if (DriverNavigator.getCalcCallback(DriverNavigator.this) != null) {
                DriverNavigator.getCalcCallback(DriverNavigator.this).callback(true);
            }
            if (customViewEnabled) {
                try {
                    JSONObject message = new JSONObject();
                    message.put("type", 3);
                    JSONObject messageData = new JSONObject();
                    messageData.put("value", "1");
                    message.put("data", messageData);
                    BridgeMessenger.getInstance().send(message.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCalculateRouteFailure(AMapCalcRouteResult result) {
            DriverNavigator.getNaviActive().set(false);
            int failCode = result.getErrorCode();
            String errorDetail = result.getErrorDetail();
            int calType = result.getCalcRouteType();

            Map map = new ArrayMap();
            map.put("action", "onCalculateRouteFailure");
            map.put("orderId", getOrderId());
            map.put("calcType", calType + "");
            map.put("code", failCode + "");
            map.put("msg", errorDetail);
            SdkLogger.logEvent("sdk", "sdk_calc_route_fail", map);
            ToastHelper.showShort(ResourceUtil.getString(R.string.navi_net_fail));

            try {
                JSONObject jSON = new JSONObject();
                jSON.put("code", failCode);
                jSON.put("msg", errorDetail);
                jSON.put("calType", calType);
                RouteUploader.trackEvent("calRouteFailCode",jSON);
            } catch (JSONException tJSONException) { }

            if (DriverNavigator.getIsRerouting(DriverNavigator.this)) {
                return;
            }
            DriverNavigator.setRouteUpdating(DriverNavigator.this, false);
            if (DriverNavigator.getCalcCallback(DriverNavigator.this) != null) {
                DriverNavigator.getCalcCallback(DriverNavigator.this).callback(false);
            }
            if (customViewEnabled) {
                try {
                    JSONObject message = new JSONObject();
                    message.put("type", 3);
                    JSONObject messageData = new JSONObject();
                    messageData.put("value", "0");
                    message.put("data", messageData);
                    BridgeMessenger.getInstance().send(message.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onArrivedWayPoint(int walkerid) {
            Map<String, String> map = new ArrayMap<>();
            map.put("action", "Navi.arrivedWay");
            map.put("orderId", getOrderId());
            SdkLogger.logEvent("sdk", "sdk_callback", map);
        }

        @Override
        public void onStartNavi(int nNaviType) {
            Map<String, String> map = new ArrayMap<>();
            map.put("action", "onStartNavi");
            map.put("orderId", getOrderId());
            SdkLogger.logEvent("sdk", "sdk_onStartNavi", map);
            if (DriverNavigator.getIsRerouting(DriverNavigator.this)) {

            }
        }

        @Override
        public void onArriveDestination() {
            Map<String, String> map = new ArrayMap<>();
            map.put("action", "Navi.arriveDestination");
            map.put("orderId", getOrderId());
            SdkLogger.logEvent("sdk", "sdk_callback", map);
            SdkLogger.getInstance().debug(String.valueOf(this) + " exitRouteActivity onArriveDestination:", null);
            resetNaviLayout();

            NaviEventCenter.getInstance().post("onStopNavi", null);
            if (DriverNavigator.getIsRerouting(DriverNavigator.this)) {
                return;
            }
            NaviEventCenter.getInstance().post("onArriveDestination", null);
            if (customViewEnabled) {
                try {
                    JSONObject message = new JSONObject();
                    message.put("type", 10);
                    JSONObject messageData = new JSONObject();
                    messageData.put("value", "1");
                    message.put("data", messageData);
                    BridgeMessenger.getInstance().send(message.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onGpsSignalWeak(boolean isWeak) {
            if (DriverNavigator.getIsRerouting(DriverNavigator.this)) {
                return;
            }
            SdkLogger.getInstance().debug("onGpsSignalWeak:" + isWeak, null);
            if (DriverNavigator.getSettingCallback(DriverNavigator.this) != null) {
                DriverNavigator.getSettingCallback(DriverNavigator.this).callback(isWeak);
            }
            if (customViewEnabled) {
                gpsWeak = isWeak;
                sendGpsWeak(isWeak);
            }
        }

        @Override
        public void onInitNaviSuccess() {
            if (DriverNavigator.getIsRerouting(DriverNavigator.this)) {
                return;
            }
            NaviEventCenter.getInstance().post("onInitNaviSuccess", null);
        }

        @Override
        public void onInitNaviFailure() {
            Map<String, String> map = new ArrayMap<>();
            map.put("action", "initNaviFailure");
            map.put("orderId", getOrderId());
            SdkLogger.logEvent("sdk", "sdk_callback", map);
            if (DriverNavigator.getIsRerouting(DriverNavigator.this)) {
                return;
            }
            NaviEventCenter.getInstance().post("onInitNaviFailure", null);
        }

        @Override
        public void onCalculateRouteSuccess(int[] tPathID) {
            DriverNavigator.getNaviActive().set(false);
        }

        @Override
        public void onCalculateRouteFailure(int errorInfo) {
            DriverNavigator.getNaviActive().set(false);
        }

        @Override
        public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
            boolean jamStatus = 20 == aMapNaviRouteNotifyData.getNotifyType();
            if (jamStatus && DriverNavigator.getHandler(DriverNavigator.this) != null) {
                DriverNavigator.getHandler(DriverNavigator.this).clear();
            }
            if (jamStatus && !routeSwitchPaused && !DriverNavigator.isNavigating(DriverNavigator.this)) {
                DriverNavigator.updateRoutePath(DriverNavigator.this, DriverNavigator.getNavi(DriverNavigator.this).getNaviPath());
            }
            if (DriverNavigator.getIsRerouting(DriverNavigator.this)) {
                return;
            }
            if (DriverNavigator.getRouteCallback(DriverNavigator.this) != null && aMapNaviRouteNotifyData != null) {
                JSONObject routeInfo = new JSONObject();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("isSuccess", aMapNaviRouteNotifyData.isSuccess());
                    jsonObject.put("routeStatus", aMapNaviRouteNotifyData.getNotifyType());
                    jsonObject.put("distance", aMapNaviRouteNotifyData.getDistance());
                    jsonObject.put("lon", aMapNaviRouteNotifyData.getLongitude());
                    jsonObject.put("lat", aMapNaviRouteNotifyData.getLatitude());
                    jsonObject.put("roadName", aMapNaviRouteNotifyData.getRoadName());
                    jsonObject.put("reason", aMapNaviRouteNotifyData.getReason());
                    jsonObject.put("subTitle", aMapNaviRouteNotifyData.getSubTitle());
                    routeInfo.put("callbackType", "2");
                    routeInfo.put("data", jsonObject);

                    try {
                        JSONObject json = new JSONObject();
                        json.put("action", "NaviRouteNotify");
                        json.put("notifyType", aMapNaviRouteNotifyData.getNotifyType());
                        json.put("reason", aMapNaviRouteNotifyData.getReason());
                        SdkLogger.log("sdk", "sdk_onNaviRouteNotify", json.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    DriverNavigator.getRouteCallback(DriverNavigator.this).callback(routeInfo.toString());
                } catch (Exception tException) {
                    tException.printStackTrace();
                }
            }
        }

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

        }

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
        }

        @Override
        public void hideCross() {
            if (DriverNavigator.getRouteChangeCallback(DriverNavigator.this) != null) {
                JSONObject conclusion = new JSONObject();
                try {
                    conclusion.put("orderId", getOrderId());
                    conclusion.put("type", 1);
                    conclusion.put("mode", 0);
                    DriverNavigator.getRouteChangeCallback(DriverNavigator.this).callback(conclusion.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            showCrossView(null, "0");
        }

        @Override
        public void showCross(AMapNaviCross aMapNaviCross) {
            if (DriverNavigator.getRouteChangeCallback(DriverNavigator.this) != null) {
                JSONObject conclusion = new JSONObject();
                try {
                    conclusion.put("orderId", getOrderId());
                    conclusion.put("type", 1);
                    conclusion.put("mode", 1);
                    DriverNavigator.getRouteChangeCallback(DriverNavigator.this).callback(conclusion.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            showCrossView(aMapNaviCross, "1");
        }

        @Override
        public void hideLaneInfo() {
            showDriveWayView(null, "0");
        }

        @Override
        public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
        }

        @Override
        public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
            showDriveWayView(aMapLaneInfo, "1");
        }

        @Override
        public void hideModeCross() {
            if (DriverNavigator.getRouteChangeCallback(DriverNavigator.this) != null) {
                JSONObject conclusion = new JSONObject();
                try {
                    conclusion.put("orderId", getOrderId());
                    conclusion.put("type", 1);
                    conclusion.put("mode", 0);
                    DriverNavigator.getRouteChangeCallback(DriverNavigator.this).callback(conclusion.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            showModelCrossView(null, "0");
        }

        @Override
        public void showModeCross(AMapModelCross aMapModelCross) {
            if (DriverNavigator.getRouteChangeCallback(DriverNavigator.this) != null) {
                JSONObject conclusion = new JSONObject();
                try {
                    conclusion.put("orderId", getOrderId());
                    conclusion.put("type", 1);
                    conclusion.put("mode", 1);
                    DriverNavigator.getRouteChangeCallback(DriverNavigator.this).callback(conclusion.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (customViewEnabled) {
                try {
                    if (DriverNavigator.getCrossOverlay(DriverNavigator.this) != null) {
                        DriverNavigator.getCrossOverlay(DriverNavigator.this).remove();
                    }
                    DriverNavigator.setCrossOverlay(DriverNavigator.this,
                            DriverNavigator.getMapHolder(DriverNavigator.this).getMapView().getMap()
                                    .addCrossOverlay(new CrossOverlayOptions().setAttribute(DriverNavigator.getCrossAttr(DriverNavigator.this))
                                            .setRes(BitmapFactory.decodeResource(context.getResources(),
                                                    R.drawable.amap_navi_vector3d_arrow_in))));
                    DriverNavigator.getCrossOverlay(DriverNavigator.this).setImageMode(true);
                    DriverNavigator.getCrossOverlay(DriverNavigator.this).setData(aMapModelCross.getPicBuf1());
                    DriverNavigator.getCrossOverlay(DriverNavigator.this).setGenerateCrossImageListener(new CrossOverlay.GenerateCrossImageListener() {
                        @Override
                        public void onGenerateComplete(Bitmap bitmap, int errorCode) {
                            if (DriverNavigator.getModelCrossTarget(DriverNavigator.this) != null && errorCode == 0) {
                                showModelCrossView(bitmap, "1");
                            }
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfo) {
            if (!cameraTipEnabled) {
                return;
            }
            if (DriverNavigator.getRouteReady(DriverNavigator.this)){
                return;
            }
            if (aMapNaviCameraInfo == null || aMapNaviCameraInfo.length <= 0) {
                return;
            }
                    for (AMapNaviCameraInfo aMapNaviCameraInfo2 : aMapNaviCameraInfo) {
                        aMapNaviCameraInfo2.getAverageSpeed();
                        int cameraDistance = aMapNaviCameraInfo2.getCameraDistance();
                        int cameraSpeed = aMapNaviCameraInfo2.getCameraSpeed();
                        int cameraType = aMapNaviCameraInfo2.getCameraType();
                        aMapNaviCameraInfo2.getDistance();
                        aMapNaviCameraInfo2.getIntervalRemainDistance();
                        aMapNaviCameraInfo2.getReasonableSpeedInRemainDist();
                        aMapNaviCameraInfo2.getX();
                        aMapNaviCameraInfo2.getY();

                        if (cameraType == 0 || cameraType == 10) {
                            DriverNavigator.setRouteLayout(DriverNavigator.this, cameraSpeed);
                            if (NaviViewManager.getInstance().getCameraView() == null) {
                                return;
                            }
                            TextView residueDistanceTextView = NaviViewManager.getInstance().getCameraView().getmTextView();
                            View circleImageView = NaviViewManager.getInstance().getCameraView().getmCircleView();
                            if (DriverNavigator.getRouteStep(DriverNavigator.this) > DriverNavigator.getRouteLayout(DriverNavigator.this)) {
                                DriverNavigator.setLastRefreshTime(DriverNavigator.this, System.currentTimeMillis());
                                if (cameraDistance <= 500 && !DriverNavigator.getIsStarted(DriverNavigator.this)) {
                                    residueDistanceTextView.setTextColor(Color.parseColor(NaviViewManager.getInstance().getWarnTextColor()));
                                    residueDistanceTextView.setBackground(NaviViewManager.getInstance().createBackground(DriverNavigator.this.pageContext, NaviViewManager.getInstance().getWarnBackground()));
                                    circleImageView.setVisibility(View.VISIBLE);
                                    NaviViewManager.getInstance().startScaleAnimation(circleImageView, 1.14f);
                                    DriverNavigator.setIsStarted(DriverNavigator.this, true);
                                    DriverNavigator.setIsParallelRoad(DriverNavigator.this, false);
                                    try {
                                        DriverNavigator.setSelectedRouteId(DriverNavigator.this, 0);
                                        JSONObject message = new JSONObject();
                                        message.put("type", 14);
                                        JSONObject messageData = new JSONObject();
                                        messageData.put("value", "0");
                                        message.put("data", messageData);
                                        BridgeMessenger.getInstance().send(message.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                if(!DriverNavigator.getIsParallelRoad(DriverNavigator.this)){
                                    residueDistanceTextView.setTextColor(Color.parseColor(NaviViewManager.getInstance().getNormalTextColor()));
                                    residueDistanceTextView.setBackground(NaviViewManager.getInstance().createBackground(DriverNavigator.this.pageContext, NaviViewManager.getInstance().getNormalBackground()));
                                    circleImageView.setVisibility(View.GONE);
                                    circleImageView.clearAnimation();
                                    DriverNavigator.setIsStarted(DriverNavigator.this, false);
                                    DriverNavigator.setIsParallelRoad(DriverNavigator.this, true);
                                    try {
                                        DriverNavigator.setSelectedRouteId(DriverNavigator.this, 0);
                                        JSONObject message = new JSONObject();
                                        message.put("type", 14);
                                        JSONObject messageData = new JSONObject();
                                        messageData.put("value", "0");
                                        message.put("data", messageData);
                                        BridgeMessenger.getInstance().send(message.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

        }

        @Override
        public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfoArr) {
        }

        @Override
        public void onEndEmulatorNavi() {
        }

        @Override
        public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo2, int type) {
            if (!cameraTipEnabled) {
             return;
            }
            if (type == 0) {
                return;
            }
            if (aMapNaviCameraInfo != null) {
                DriverNavigator.setRouteCount(DriverNavigator.this, aMapNaviCameraInfo.getAverageSpeed());
                DriverNavigator.setRerouteCount(DriverNavigator.this, aMapNaviCameraInfo.getCameraDistance());
                DriverNavigator.setLaneIndex(DriverNavigator.this, aMapNaviCameraInfo.getCameraSpeed());
                DriverNavigator.setCountdown(DriverNavigator.this, aMapNaviCameraInfo.getCameraType());
                DriverNavigator.setSegmentCount(DriverNavigator.this, aMapNaviCameraInfo.getDistance());
                DriverNavigator.setTrafficCount(DriverNavigator.this, aMapNaviCameraInfo.getIntervalRemainDistance());
                DriverNavigator.setRouteStatus(DriverNavigator.this, aMapNaviCameraInfo.getReasonableSpeedInRemainDist());
                DriverNavigator.setDistanceRemain(DriverNavigator.this, aMapNaviCameraInfo.getX());
                DriverNavigator.setRemainTime(DriverNavigator.this, aMapNaviCameraInfo.getY());
            }
            if (aMapNaviCameraInfo2 != null) {
                DriverNavigator.setLastEvent(DriverNavigator.this, aMapNaviCameraInfo2.getAverageSpeed());
                DriverNavigator.setTrafficLevel(DriverNavigator.this, aMapNaviCameraInfo2.getCameraDistance());
                DriverNavigator.setCurrentSegment(DriverNavigator.this, aMapNaviCameraInfo2.getCameraSpeed());
                DriverNavigator.setSegmentIndex(DriverNavigator.this, aMapNaviCameraInfo2.getCameraType());
                DriverNavigator.setStepIndex(DriverNavigator.this, aMapNaviCameraInfo2.getDistance());
                DriverNavigator.setRouteUpdateCount(DriverNavigator.this, aMapNaviCameraInfo2.getIntervalRemainDistance());
                DriverNavigator.setLaneCount(DriverNavigator.this, aMapNaviCameraInfo2.getReasonableSpeedInRemainDist());
                DriverNavigator.setLatitudeOffset(DriverNavigator.this, aMapNaviCameraInfo2.getX());
                DriverNavigator.setLongitudeOffset(DriverNavigator.this, aMapNaviCameraInfo2.getY());
            }
            switch (type) {
                case 1:


                    break;
                case 2:
                    if (DriverNavigator.getCountdown(DriverNavigator.this) == 8) {
                        if (DriverNavigator.getRouteCount(DriverNavigator.this) > 0) {
                            DriverNavigator.setRouteReady(DriverNavigator.this, true);
                            //如果view被回收或者被销毁，则不继续执行
                            if (NaviViewManager.getInstance().getCameraView() == null) {
                                return;
                            }
                            if (DriverNavigator.getRouteCount(DriverNavigator.this) > DriverNavigator.getRouteStatus(DriverNavigator.this) && !DriverNavigator.isRouteRequested(DriverNavigator.this)) {
                                View circleImageView = NaviViewManager.getInstance().getCameraView().getmCircleView();
                                if (circleImageView.getVisibility() == View.VISIBLE) {
                                    circleImageView.setVisibility(View.GONE);
                                    circleImageView.clearAnimation();
                                }
                                TextView residueDistanceTextView = NaviViewManager.getInstance().getCameraView().getmTextView();
                                TextView residueDistanceTipTextView = NaviViewManager.getInstance().getCameraView().getSectionResidueDistanceText();
                                RelativeLayout rectangleBackgroundLayout = NaviViewManager.getInstance().getCameraView().getmRoundRectLayout();
                                RelativeLayout residueDistanceLayout = NaviViewManager.getInstance().getCameraView().getAnimationLayout();
                                rectangleBackgroundLayout.setAlpha(1.0f);
                                residueDistanceLayout.setAlpha(1.0f);
                                rectangleBackgroundLayout.setBackgroundColor(Color.parseColor(NaviViewManager.getInstance().getIntervalWarnColor()));
                                residueDistanceLayout.setBackgroundColor(Color.parseColor(NaviViewManager.getInstance().getIntervalWarnColor()));
                                residueDistanceTextView.setTextColor(Color.parseColor(NaviViewManager.getInstance().getWarnTextColor()));
                                if (DriverNavigator.getTrafficCount(DriverNavigator.this) >= 1000) {
                                    residueDistanceTipTextView.setText("剩余公里");
                                } else {
                                    residueDistanceTipTextView.setText("剩余米");
                                }
                                residueDistanceTextView.setText(String.valueOf(DriverNavigator.getRouteCount(DriverNavigator.this)));
                                residueDistanceTextView.setPadding(0, (int) DimensionUtils.standardUnitToPixelPrecise(20), 0, 0);
                                residueDistanceTextView.setBackground(NaviViewManager.getInstance().createBackground(DriverNavigator.this.pageContext, NaviViewManager.getInstance().getIntervalWarnBackground()));
                                if (rectangleBackgroundLayout.getVisibility() == View.GONE) {
                                    NaviViewManager.getInstance().getCameraView().getSectionParentLayout().setVisibility(View.VISIBLE);
                                    NaviViewManager.getInstance().showSection(rectangleBackgroundLayout, NaviViewManager.getInstance().getSectionSize(), residueDistanceLayout);
                                }
                                if (residueDistanceLayout.getVisibility() == View.GONE &&
                                        NaviViewManager.getInstance().isAnimationDisabled() == false) {
                                    residueDistanceLayout.setVisibility(View.VISIBLE);
                                    NaviViewManager.getInstance().startScaleAnimation(residueDistanceLayout, 1.07f);
                                }
                                DriverNavigator.setRerouting(DriverNavigator.this, false);
                                DriverNavigator.setRouteRequested(DriverNavigator.this, true);
                                try {
                                    DriverNavigator.setSelectedRouteId(DriverNavigator.this, 1);
                                    JSONObject message = new JSONObject();
                                    message.put("type", 14);
                                    JSONObject messageData = new JSONObject();
                                    messageData.put("value", "1");
                                    message.put("data", messageData);
                                    BridgeMessenger.getInstance().send(message.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (DriverNavigator.getRouteCount(DriverNavigator.this) <= DriverNavigator.getRouteStatus(DriverNavigator.this) && !DriverNavigator.isRerouting(DriverNavigator.this)) {
                                View circleImageView = NaviViewManager.getInstance().getCameraView().getmCircleView();
                                if (circleImageView.getVisibility() == View.VISIBLE) {
                                    circleImageView.setVisibility(View.GONE);
                                    circleImageView.clearAnimation();
                                }
                                NaviViewManager.getInstance().setCameraTipEnabled(false);
                                TextView residueDistanceTextView = NaviViewManager.getInstance().getCameraView().getmTextView();
                                TextView residueDistanceTipTextView = NaviViewManager.getInstance().getCameraView().getSectionResidueDistanceText();
                                RelativeLayout residueDistanceLayout = NaviViewManager.getInstance().getCameraView().getAnimationLayout();
                                RelativeLayout rectangleBackgroundLayout = NaviViewManager.getInstance().getCameraView().getmRoundRectLayout();
                                rectangleBackgroundLayout.setAlpha(0.8f);
                                rectangleBackgroundLayout.setBackgroundColor(Color.parseColor(NaviViewManager.getInstance().getIntervalNormalColor()));
                                residueDistanceLayout.setBackgroundColor(Color.parseColor(NaviViewManager.getInstance().getIntervalNormalColor()));
                                residueDistanceTextView.setTextColor(Color.parseColor(NaviViewManager.getInstance().getNormalTextColor()));
                                residueDistanceTextView.setPadding(0, (int) DimensionUtils.standardUnitToPixelPrecise(20), 0, 0);
                                if (DriverNavigator.getTrafficCount(DriverNavigator.this) >= 1000) {
                                    residueDistanceTipTextView.setText("剩余公里");
                                } else {
                                    residueDistanceTipTextView.setText("剩余米");
                                }
                                residueDistanceTextView.setText(String.valueOf(DriverNavigator.getRouteCount(DriverNavigator.this)));
                                residueDistanceTextView.setBackground(NaviViewManager.getInstance().createBackground(DriverNavigator.this.pageContext, NaviViewManager.getInstance().getIntervalNormalBackground()));
                                if (residueDistanceLayout.getVisibility() == View.VISIBLE) {
                                    residueDistanceLayout.setVisibility(View.GONE);
                                    residueDistanceLayout.clearAnimation();
                                }
                                if (rectangleBackgroundLayout.getVisibility() == View.GONE) {
                                    NaviViewManager.getInstance().getCameraView().getSectionParentLayout().setVisibility(View.VISIBLE);
                                    NaviViewManager.getInstance().showSection(rectangleBackgroundLayout, NaviViewManager.getInstance().getSectionSize(), null);
                                }
                                DriverNavigator.setRerouting(DriverNavigator.this, true);
                                DriverNavigator.setRouteRequested(DriverNavigator.this, false);
                                try {
                                    DriverNavigator.setSelectedRouteId(DriverNavigator.this, 1);
                                    JSONObject message = new JSONObject();
                                    message.put("type", 14);
                                    JSONObject messageData = new JSONObject();
                                    messageData.put("value", "1");
                                    message.put("data", messageData);
                                    BridgeMessenger.getInstance().send(message.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            NaviViewManager.getInstance().getCameraView().getmTextView().setText(String.valueOf(DriverNavigator.getRouteCount(DriverNavigator.this)));
                            NaviViewManager.getInstance().getCameraView().getSectionResidueDistanceTip().setText(CameraHelper.formatSectionTip(DriverNavigator.getSectionTipValue(DriverNavigator.this)));
                            if (DriverNavigator.getTrafficCount(DriverNavigator.this) >= 1000) {
                                if (!NaviViewManager.getInstance().getCameraView().getSectionResidueDistanceText().getText().equals("剩余公里")) {
                                    NaviViewManager.getInstance().getCameraView().getSectionResidueDistanceText().setText("剩余公里");
                                }
                            } else {
                                if (!NaviViewManager.getInstance().getCameraView().getSectionResidueDistanceText().getText().equals("剩余米")) {
                                    NaviViewManager.getInstance().getCameraView().getSectionResidueDistanceText().setText("剩余米");
                                }
                            }

                        }
                    }
                    break;
                case 3:
                    DriverNavigator.setRerouting(DriverNavigator.this, false);
                    DriverNavigator.setRouteRequested(DriverNavigator.this, false);
                    DriverNavigator.setRouteReady(DriverNavigator.this, false);
                    DriverNavigator.setLastRefreshTime(DriverNavigator.this, 0L);
                    DriverNavigator.setIsStarted(DriverNavigator.this, false);
                    DriverNavigator.setIsParallelRoad(DriverNavigator.this, false);
                    NaviViewManager.getInstance().setCameraTipEnabled(true);
                    if (NaviViewManager.getInstance().getCameraView() == null) {
                        return;
                    }
                    TextView residueDistanceTextView = NaviViewManager.getInstance().getCameraView().getmTextView();
                    residueDistanceTextView.setPadding(0, 0, 0, (int) DimensionUtils.standardUnitToPixelPrecise(10));
                    residueDistanceTextView.setTextColor(Color.parseColor(NaviViewManager.getInstance().getNormalTextColor()));
                    residueDistanceTextView.setBackground(NaviViewManager.getInstance().createBackground(DriverNavigator.this.pageContext, NaviViewManager.getInstance().getNormalBackground()));
                    RelativeLayout rectangleBackgroundLayout = NaviViewManager.getInstance().getCameraView().getmRoundRectLayout();
                    if (rectangleBackgroundLayout.getVisibility() == View.VISIBLE) {
                        NaviViewManager.getInstance().hideSection(rectangleBackgroundLayout, NaviViewManager.getInstance().getSectionSize());
                    }
                    RelativeLayout residueDistanceLayout = NaviViewManager.getInstance().getCameraView().getAnimationLayout();
                    if (residueDistanceLayout.getVisibility() == View.VISIBLE) {
                        residueDistanceLayout.setVisibility(View.GONE);
                    }
                    residueDistanceLayout.clearAnimation();
                    try {
                        DriverNavigator.setSelectedRouteId(DriverNavigator.this, 0);
                        JSONObject message = new JSONObject();
                        message.put("type", 14);
                        JSONObject messageData = new JSONObject();
                        messageData.put("value", "0");
                        message.put("data", messageData);
                        BridgeMessenger.getInstance().send(message.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
        }

        @Override
        public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
        }

        @Override
        public void onPlayRing(int allChinaTtsCodeID) {
        }

        @Override
        public void onSelectRouteId(int routeId) {
        }

        @Override
        public void updateBackupPath(NaviPath[] paths) {
        }

        @Override
        public void onGetNavigationText(int type, String text) {
        }

        @Override
        public void onGpsOpenStatus(boolean enabled) {
        }

        @Override
        public void onInnerNaviInfoUpdate(InnerNaviInfo innerNaviInfo) {
        }

        @Override
        public void onInnerNaviInfoUpdate(InnerNaviInfo[] innerNaviInfos) {
        }

        @Override
        public void onStopNavi() {
        }

        @Override
        public void onSuggestChangePath(long oldPathId, long newPathId, int reason, String reasonText) {
        }

        @Override
        public void onTrafficStatusUpdate() {
        }

        @Override
        public void onUpdateNaviPath() {
        }
    };
}
