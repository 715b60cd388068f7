package unnamed;
import android.content.Context;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CrossOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.model.AMapNaviForbiddenInfo;
import com.amap.api.navi.model.AMapNaviLimitInfo;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapRestrictionInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.DriverRouteManager;
import com.amap.sctx.NaviPathInfo;
import com.amap.sctx.WayPointInfo;
import com.autonavi.ae.gmap.gloverlay.AVectorCrossAttr;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverNavigator extends BaseNaviPage {
    public Poi startPoi = null;
    public Poi endPoi = null;
    public ParallelRoadListener parallelRoadListener = null;
    public int orderState = 0;
    public boolean hasOnlineRoute = false;
    public boolean isNaviReady = false;
    public float distanceRatio;
    public boolean gpsWeak = false;
    public View customNaviView = null;
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public String currentAddress = null;
    public static AtomicBoolean calcRouteInProgress = new AtomicBoolean(false);
    public int calcRouteCount = 0;
    public HashMap<String, String> mRouteOptions = new HashMap<>();
    public HashMap<String, String> calcRouteMap = new HashMap<>();
    public boolean naviStarted = false;
    public boolean isPaused = false;
    public boolean destroyed = false;
    public boolean hasTrafficInfo = false;
    public boolean isLocationReady = false;
    public boolean isDestinationArrived = false;
    public boolean broadcastEnabled = false;
    public String calcRouteTag = "first_calculate_route";
    public LinearLayout bottomBar;
    public int cameraAngle;
    public boolean delayedRefresh = false;
    public boolean autoRerouteEnabled = true;
    public boolean cameraPaused = true;
    public int lastCameraMode = 0;
    public boolean autoZoom = true;
    public int mRouteSeq = 1;
    public AMapNavi naviEngine;
    public NaviEventListener2 naviListener2;
    public NaviHelper naviHelper;
    public CrossOverlay crossOverlay;
    public AVectorCrossAttr crossAttr = new AVectorCrossAttr();
    public java.util.List<Integer> excludedModes;
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    public WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    public int driveMode;
    public boolean isLoaded = false;
    public Map<LatLng, String> latLngLabels = new ArrayMap<>();
    public java.util.concurrent.atomic.AtomicInteger callbackCounter = new AtomicInteger(0);
    public AtomicLong lastLocationTime = new AtomicLong(0);
    public AtomicLong lastCameraTime = new AtomicLong(0);
    public AtomicLong currentRouteId = new AtomicLong(0);
    public Polyline routePolyline = null;
    public Marker startMarker = null;
    public Polygon areaPolygon = null;
    public BitmapDescriptor routeIcon = null;
    public int mRouteCount = 0;
    public RelativeLayout containerView;
    public RelativeLayout.LayoutParams containerLayoutParams;
    public RelativeLayout.LayoutParams crossLayoutParams;
    public View crossView;
    public int cameraLaneCount;
    public int mTrafficCount;
    public int intervalDistance;
    public int cruiseMode;
    public int currentSpeed;
    public int limitedSpeed;
    public int cameraFlag;
    public boolean cameraCallbackOn = false;
    public boolean cameraOverlayShown = false;
    public long lastCalcTime;
    public int mSelectedRouteId = -1;
    public boolean initialized = false;
    public boolean isSpeedVisible = false;
    public boolean calcRouteCallback = false;
    public OverlayBridge routeManager;
    public AddressHelper addressHelper;
    public int cameraMode2 = 0;
    public int cameraMode;
    public int cameraPadding;
    public double lastLatitude;
    public double lastLongitude;
    public double endLat;
    public double endLng;
    public long lastUpdateTime = 0L;
    public int bottomPadding;
    public int topPadding;
    public String currentOrderId;
    public int cameraAverageSpeed = 0;
    public int cameraType = 0;
    public String actionName;
    public int cameraInfoSpeed = 0;
    public int naviState;
    public List<WayPointInfo> wayPointList;
    public int cameraInfoReasonableSpeed;
    public com.autonavi.common.Callback completeCallback;
    public List<Marker> markers;
    public int lastCameraDistance;
    public int lastSpeed = 0;
    public int screenHeight = 0;
    public int screenWidth;
    public IAjxContext ajxContext;
    public JsFunctionCallback pageCallback;
    public JsFunctionCallback eventCallback;
    public JsFunctionCallback resultCallback;
    public JsFunctionCallback statusCallback;
    public JsFunctionCallback infoCallback;
    public JsFunctionCallback loadCallback;
    public JsFunctionCallback listenerCallback;
    public JsFunctionCallback notifyCallback;
    public SdkOption changeAddressOption = new SdkOption(SdkOption.Key.sdk_chenge_address);

    public AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };

    public DriverRouteManager.DriverRouteCallback driverRouteCallback = new DriverRouteManager.DriverRouteCallback() {

        @Override
        public void onCalculateRouteFailure() {
            getCalcRouteInProgress().set(false);
        }

        // 算路成功之后的回调
        @Override
        public void onCalculateRouteSuccess(int[] routeIds) {
            getCalcRouteInProgress().set(false);
            try {
                JSONObject logJson = new JSONObject();
                logJson.put("orderId", getOrderId());
                logJson.put("action", "sdk_calc_route_success");
                if (getNavi(DriverNavigator.this) != null) {
                    List<NaviLatLng> coordList = getNavi(DriverNavigator.this).getNaviPath().getCoordList();
                    NaviLatLng point = coordList.get(0);
                    logJson.put("path_start", (new BigDecimal(point.getLongitude())).setScale(7, 4).doubleValue() + "," + (new BigDecimal(point.getLatitude())).setScale(7, 4).doubleValue());
                    point = coordList.get(coordList.size() - 1);
                    logJson.put("path_end", (new BigDecimal(point.getLongitude())).setScale(7, 4).doubleValue() + "," + (new BigDecimal(point.getLatitude())).setScale(7, 4).doubleValue());
                }

                Logger.logString("sdk", "sdk_calc_route_success", logJson.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (getNavi(DriverNavigator.this) != null) {
                AMapNaviPath naviPath = getNavi(DriverNavigator.this).getNaviPath();
                if (!isNavigating(DriverNavigator.this)) {
                    if (!pathUpdated) {
                        updateRoutePath(DriverNavigator.this, naviPath);
                    }
                } else if (getRouteId() == 35000 || getRouteId() == 45000 || getRouteId() == 65000) {
                    setFirstRouteTag(DriverNavigator.this, "first_calculate_route");
                    applyRoutePath(DriverNavigator.this, naviPath);
                }
                JsFunctionCallback routeCallback = getRouteCallback(DriverNavigator.this);
                if (routeCallback != null) {
                    JSONObject result = new JSONObject();

                    try {
                        JSONObject data = new JSONObject();
                        AMapRestrictionInfo restrictionInfo = naviPath.getRestrictionInfo();
                        if (restrictionInfo != null) {
                            JSONObject restrictionJson = new JSONObject();
                            restrictionJson.put("titleType", restrictionInfo.getTitleType());
                            restrictionJson.put("title", restrictionInfo.getRestrictionTitle());
                            restrictionJson.put("tips", restrictionInfo.getRestrictionDesc());
                            restrictionJson.put("cityCode", "");
                            data.put("restrictionInfo", restrictionJson);
                        }

                        JSONArray infoArray = new JSONArray();
                        List<AMapNaviForbiddenInfo> forbiddenInfos = naviPath.getForbiddenInfos();
                        JSONObject forbiddenJson;
                        if (forbiddenInfos != null && forbiddenInfos.size() > 0) {
                            for(Iterator<AMapNaviForbiddenInfo> forbiddenIterator = forbiddenInfos.iterator(); forbiddenIterator.hasNext(); infoArray.put(forbiddenJson)) {
                                AMapNaviForbiddenInfo forbiddenInfo = forbiddenIterator.next();
                                forbiddenJson = new JSONObject();
                                forbiddenJson.put("type", forbiddenInfo.forbiddenType);
                                forbiddenJson.put("vehicleType", forbiddenInfo.carType);
                                forbiddenJson.put("vehicleTypeDesc", forbiddenInfo.carTypeDesc);
                                forbiddenJson.put("lon", forbiddenInfo.longitude);
                                forbiddenJson.put("lat", forbiddenInfo.latitude);
                                forbiddenJson.put("timeDescription", forbiddenInfo.forbiddenTime);
                                forbiddenJson.put("roadName", forbiddenInfo.roadName);
                            }

                            data.put("forbiddenInfos", infoArray);
                        }

                        infoArray = new JSONArray();
                        List<AMapNaviLimitInfo> limitInfos = naviPath.getLimitInfos();
                        JSONObject limitJson;
                        if (limitInfos != null && limitInfos.size() > 0) {
                            for(Iterator<AMapNaviLimitInfo> limitIterator = limitInfos.iterator(); limitIterator.hasNext(); infoArray.put(limitJson)) {
                                AMapNaviLimitInfo limitInfo = limitIterator.next();
                                limitJson = new JSONObject();
                                limitJson.put("titleType", limitInfo.type);
                                limitJson.put("lon", limitInfo.longitude);
                                limitJson.put("lat", limitInfo.latitude);
                                limitJson.put("title", limitInfo.currentRoadName);
                            }

                            data.put("trafficIncidentInfos", infoArray);
                        }

                        result.put("callbackType", "1");
                        result.put("data", data);
                        routeCallback.callback(result.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        // 路线状态变化，回调剩余距离和预计时间
        @Override
        public void onRouteStatusChange(float percent, long remainTime, float remainDistance, long remainCost) {
            if (getTrafficCallback(DriverNavigator.this) != null) {
                JSONObject result = new JSONObject();
                try {
                    result.put("orderId", getOrderId());
                    result.put("remainingDistance", remainDistance);
                    result.put("estimatedTime", remainCost);
                    getTrafficCallback(DriverNavigator.this).callback(result.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 选择路线
        @Override
        public boolean onSelectRoute(List<NaviPathInfo> routes) {
            return false;
        }

        // 到达目的地
        @Override
        public void onArriveDestination() {
            Map<String, String> logMap = new ArrayMap<>();
            logMap.put("action", "DriverRouteCallback.onArriveDestination");
            logMap.put("orderId", getOrderId());
            Logger.logCallback("sdk", "sdk_callback", logMap);
            CallbackDispatcher.getInstance().dispatch("onArriveDestination", null);
            NaviSession.getInstance().getImageModule().getCacheModule();
            if (notifyBridge) {
                try {
                    JSONObject message = new JSONObject();
                    message.put("type", 10);
                    JSONObject data = new JSONObject();
                    data.put("value", "1");
                    message.put("data", data);
                    NaviMessageSender.getInstance().sendMessage(message.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // 到达接驾地点
        @Override
        public void onArrivePickUpPosition() {
            Map<String, String> logMap = new ArrayMap<>();
            logMap.put("action", "DriverRouteCallback.onArrivePickUpPosition");
            logMap.put("orderId", getOrderId());
            Logger.logCallback("sdk", "sdk_callback", logMap);
            CallbackDispatcher.getInstance().dispatch("onArriveDestination", null);
            if (notifyBridge) {
                try {
                    JSONObject message = new JSONObject();
                    message.put("type", 10);
                    JSONObject data = new JSONObject();
                    data.put("value", "1");
                    message.put("data", data);
                    NaviMessageSender.getInstance().sendMessage(message.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // 到达途径点
        @Override
        public void onArriveWayPoint(WayPointInfo info) {
            LatLng position = info.getPosition();
            HashMap<String, String> params = new HashMap<>(8);
            if (isSubOrder) {
                params.put("orderId", getOrderId());
                params.put("subOrderId", info.getUserId());
                params.put("type", "2");
            } else {
                params.put("lat", position.latitude + "");
                params.put("lon", position.longitude + "");
                params.put("type", "1");
            }

            CallbackDispatcher.getInstance().dispatch("onArrivedWayPoint", params);
            Map logMap = new ArrayMap<>();
            logMap.put("action", "onArriveWayPoint");
            logMap.put("lat", position.latitude + "");
            logMap.put("lon", position.longitude + "");
            logMap.put("orderId", isSubOrder ? info.getUserId() : "normal");
            Logger.logCallback("sdk", "sdk_callback", logMap);
            if (notifyBridge) {
                try {
                    JSONObject message = new JSONObject();
                    message.put("type", 11);
                    JSONObject data = new JSONObject();
                    data.put("value", "1");
                    message.put("data", data);
                    NaviMessageSender.getInstance().sendMessage(message.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // 触发错误之后打印并回调
        @Override
        public void onError(int errorCode, String errorMessage) {
            if (errorCode != 0) {
                if (errorCode == 1001) {
                    setRouteUpdating(DriverNavigator.this, false);
                    getHandler(DriverNavigator.this).removeMessages(0);
                    getHandler(DriverNavigator.this).sendEmptyMessageDelayed(0, 5000L);
                }

                Map logMap = new ArrayMap<>();
                logMap.put("action", "onError");
                logMap.put("code", "" + errorCode);
                if (errorMessage.contains(" - ")) {
                    errorMessage = errorMessage.replace(" - ", "-");
                }
                logMap.put("msg", errorMessage);
                logMap.put("orderId", getOrderId());
                Logger.logCallback("sdk", "sdk_callback", logMap);
            }
        }
    };

    public DriverRouteManager.OnSelectRouteListener selectRouteListener = new DriverRouteManager.OnSelectRouteListener() {
        @Override
        public void onSelectRouteId(String routeId, int selectType) {
            boolean clientSelected = false;
            if (selectType == 0) {
                clientSelected = true;
            }

            if (clientSelected) {
                CallbackDispatcher.getInstance().dispatch("onClientSelectRoute", null);
            }

            try {
                JSONObject routeLog = new JSONObject();
                routeLog.put("type", clientSelected ? "200-1" : "200-2");
                routeLog.put("orderid", getOrderId());
                routeLog.put("orderstate", getRouteId());
                RouteLogger.logRoute("dri-Navigation", "Calculatetheway", routeLog);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Map logMap = new ArrayMap<>();
            logMap.put("action", "OnSelectRouteListener.onSelectRouteId()");
            logMap.put("routeId", routeId);
            logMap.put("source", "" + selectType);
            Logger.logCallback("sdk", "sdk_client_select_route", logMap);
            if (clientSelected) {
                CallbackDispatcher.getInstance().dispatch("onClientSelectRoute", null);
                if (notifyBridge) {
                    try {
                        JSONObject message = new JSONObject();
                        message.put("type", 12);
                        JSONObject data = new JSONObject();
                        data.put("value", "1");
                        message.put("data", data);
                        NaviMessageSender.getInstance().sendMessage(message.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            Logger.getInstance().logMessage("选路成功后的路线ID：" + routeId + "，来源类型：" + selectType, null);
        }
    };
}
