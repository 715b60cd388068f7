package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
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
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.ae.gmap.gloverlay.AVectorCrossAttr;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.common.R;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverNavigator extends BaseNaviPage {

    public static AtomicBoolean naviActive = new AtomicBoolean(false);
    public RelativeLayout.LayoutParams customViewParams;
    public int callSeq;
    public int statusCode;
    public int viewWidth;
    public int viewHeight;
    public CrossOverlay crossOverlay;
    public String pendingRouteJson;
    public String orderState;
    public NaviBridge bridge;
    public JsFunctionCallback speedCallback;
    public JsFunctionCallback calcRouteCallback;
    public JsFunctionCallback stopCallback;
    public JsFunctionCallback routeCallback;
    public JsFunctionCallback naviInfoCallback;
    public float zoomLevel;
    public long startTime;
    public LinearLayout naviView;
    public AMapNavi naviEngine;
    public int naviState;
    public int retryCount;
    public MapViewHolder mapView;
    public com.autonavi.common.Callback commonCallback;
    public int lastEvent;
    public int rerouteCount;
    public NaviViewWrapper naviViewWrapper;
    public int trafficLevel;
    public JsFunctionCallback settingCallback;
    public int laneIndex;
    public JsFunctionCallback trafficCallback;
    public int currentSegment;
    public View customMiddleView;
    public JsFunctionCallback switchRoadCallback;
    public int naviMode;
    public int segmentIndex;
    public int segmentCount;
    public RelativeLayout.LayoutParams rootLayoutParams;
    public int stepIndex;
    public int laneCount;
    public double distanceRemain;
    public double averageSpeed;
    public double remainTime;
    public IAjxContext ajxContext;
    public int laneSelection;
    public RelativeLayout rootLayout;
    public ParallelRoadListener parallelRoadListener = null;
    public int routeIndex = 0;
    public boolean naviMapReady = false;
    public boolean naviEnabled = false;
    public String naviExtra = null;
    public int mapType = 0;
    public HashMap<String, String> routeParams = new HashMap<>();
    public HashMap<String, String> naviParams = new HashMap<>();
    public boolean routeCalculated = false;
    public boolean hasCountDownNetwork = false;
    public boolean rerouting = false;
    public boolean routeFailed = false;
    public boolean routeReady = false;
    public boolean naviPaused = false;
    public boolean naviTransition = false;
    public String calcRouteTag = "first_calculate_route";
    public boolean needRouteRefresh = false;
    public boolean showTrafficBar = true;
    public boolean showCross = true;
    public int crossCount = 0;
    public boolean firstLocation = true;
    public int requestSeq = 1;
    public AVectorCrossAttr crossAttr = new AVectorCrossAttr();
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    public WindowManager windowManager = (WindowManager) appContext.getSystemService("window");
    public boolean inNaviView = false;
    public Map<LatLng, String> latLngLabels = new ArrayMap<>();
    public AtomicInteger locationCount = new AtomicInteger(0);
    public AtomicLong firstLocationTime = new AtomicLong(0L);
    public AtomicLong lastUpdateTime = new AtomicLong(0L);
    public AtomicLong lastLocationTime = new AtomicLong(0L);
    public Polyline polyline = null;
    public Marker marker = null;
    public BitmapDescriptor bitmapDescriptor = null;
    public int mRouteCount = 0;
    public int countdown = 0;
    public int trafficCount = 0;
    public int routeUpdateCount = 0;
    public int routeStatus = 0;
    public int routeStep = 0;
    public int routeLayout = 0;
    public boolean parallelRoad = false;
    public boolean mainRoad = false;
    public long lastRefreshTime = 0L;
    public int mSelectedRouteId = -1;
    public boolean simulating = false;
    public boolean crossShowing = false;
    public boolean laneShowing = false;
    public SpHelper sdkAddressPrefs = new SpHelper(SpHelper.SpName.sdk_chenge_address);
    public AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }
    };
    public NetworkMonitor.NetworkListener mNetworkListener = new NetworkMonitor.NetworkListener() {
        @Override
        public void onStateChanged(NetworkMonitor.NetworkState networkState) {
            ArrayMap arrayMap = new ArrayMap();
            arrayMap.put("action", "networkStateChanged");
            arrayMap.put("isInNavi", "" + DriverNavigator.this.isNaviRunning());
            arrayMap.put("type", "" + networkState);
            arrayMap.put("hasCountDownNetwork", "" + DriverNavigator.getHasCountDownNetwork(DriverNavigator.this));
            SdkLogger.logEvent("sdk", "network_state", arrayMap);
            if (networkState == NetworkMonitor.NetworkState.NONE) {
                DriverNavigator.setHasCountDownNetwork(DriverNavigator.this, true);
                ToastHelper.showShort(ResourceUtil.getString(R.string.error_network_failure_retry));
                DriverNavigator.this.resetTimeout();
            } else if (DriverNavigator.getHasCountDownNetwork(DriverNavigator.this)) {
                DriverNavigator.this.reCalculateRoute();
            }
        }
    };
    public boolean arrived = false;
    public boolean yawing = false;
    public boolean firstNaviInfo = true;
    public NaviInfo currentNaviInfo = null;
    public boolean laneVisible = false;
    public AMapLaneInfo laneInfo = null;
    public String laneInfoType = "0";
    public AMapNaviCross currentCross = null;
    public String crossType = "0";
    public Bitmap crossBitmap = null;
    public String crossBitmapType = "0";
    public int crossDisplayMode = 1;
    public AMapNaviLocation lastLocation = null;
    public RouteStateHelper routeStateHelper = new RouteStateHelper(this);
    public NaviHandler handler = new NaviHandler(this);
    public int requestCode = 201;
    public View naviOverlayView = null;
    public RelativeLayout mMiddleContainer = null;
    public int mPendingOps = 0;
    public boolean mCustomViewAttached = false;
    public NaviListener mNaviViewListener = new NaviListener() {
        @Override
        public void onAngleModeChanged(MapViewHolder.NaviAngleMode naviAngleMode) {
            ArrayMap arrayMap = new ArrayMap();
            arrayMap.put("action", "sdk.changeTrackMode");
            arrayMap.put("type", "" + naviAngleMode);
            arrayMap.put("state", PerformanceMonitor.getInstance().getMapDataCache().getString2("caption", ""));
            SdkLogger.logEvent("sdk", "sdk_callback", arrayMap);
        }

        @Override
        public void onMapTypeChanged(MapViewHolder.MapTypeCode mapTypeCode) {
            int mapType = MapBridge.getInstance().getAMap().getMapType() == 3 ? 1 : 2;
            if (DriverNavigator.getMapType(DriverNavigator.this) != mapType) {
                DriverNavigator.setMapType(DriverNavigator.this, mapType);
                NaviEventCenter.getInstance().notifyMapMode(mapType);
                DriverNavigator.this.updateMapType(mapType);
                ArrayMap arrayMap = new ArrayMap();
                arrayMap.put("action", "onMapTypeChanged");
                arrayMap.put("orderId", DriverNavigator.this.getOrderId());
                arrayMap.put("mapMode", "" + mapType);
                SdkLogger.logEvent("sdk", "sdk_callback", arrayMap);
            }
        }

        @Override
        public boolean onNaviBackClick() {
            DriverNavigator.this.rootLayoutParams.setMargins(0, 0, 0, 0);
            DriverNavigator.getRootLayout(DriverNavigator.this).setLayoutParams(DriverNavigator.this.rootLayoutParams);
            DriverNavigator.getRootLayout(DriverNavigator.this).postDelayed(new Runnable() {
                @Override
                public void run() {
                    DriverNavigator.getNaviView(DriverNavigator.this).switchViewMode(0);
                }
            }, 10L);
            DriverNavigator.setNaviOverlayView(DriverNavigator.this, null);
            NaviEventCenter.getInstance().notifyNaviPhase(2);
            DriverNavigator.resetNaviState(DriverNavigator.this);
            NaviEventCenter.getInstance().post("onStopNavi", null);
            return true;
        }

        @Override
        public void onNaviSettingClick() {
            DriverNavigator.this.showNaviSetView();
        }

        @Override
        public void onNaviViewShowMode(int currentShowMode) {
            ArrayMap arrayMap;
            int i = 7;
            if (DriverNavigator.getRouteChangeCallback(DriverNavigator.this) != null) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("orderId", DriverNavigator.this.getOrderId());
                    jSONObject.put("type", 2);
                    jSONObject.put("mode", currentShowMode);
                    DriverNavigator.getRouteChangeCallback(DriverNavigator.this).callback(jSONObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (currentShowMode == 1 && DriverNavigator.this.isNaviRunning() && !DriverNavigator.getInNaviView(DriverNavigator.this)) {
                DriverNavigator.setInNaviView(DriverNavigator.this, true);
                DriverNavigator.this.routeRenderer.routeLineWidth(CameraHelper.getLineWidth(DriverNavigator.getAjxContext(DriverNavigator.this).getNativeContext(), 36));
                DriverNavigator.getRouteOverlay(DriverNavigator.this).bindRenderer(DriverNavigator.this.routeRenderer);
                DriverNavigator.getNaviView(DriverNavigator.this).setOptions(DriverNavigator.getRouteOverlay(DriverNavigator.this));
                DriverNavigator.getNaviView(DriverNavigator.this).getNaviView().setNaviShowMode(1);
            }
            if (DriverNavigator.this.sctxEnabled) {
                if (currentShowMode == 1) {
                    i = 9;
                } else if (currentShowMode == 2) {
                    i = 8;
                }
                try {
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("type", i);
                    JSONObject jSONObject3 = new JSONObject();
                    jSONObject3.put("value", "1");
                    jSONObject2.put("data", jSONObject3);
                    BridgeMessenger.getInstance().send(jSONObject2.toString());
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
            arrayMap = new ArrayMap();
            arrayMap.put("action", "onNaviViewShowMode");
            arrayMap.put("type", "" + currentShowMode);
            SdkLogger.logEvent("sdk", "navi_show_mode", arrayMap);
        }

        @Override
        public void onOverviewButtonClick() {
            DriverNavigator.setInNaviView(DriverNavigator.this, false);
            DriverNavigator.this.routeRenderer.routeLineWidth(CameraHelper.getLineWidth(DriverNavigator.getAjxContext(DriverNavigator.this).getNativeContext(), 32));
            DriverNavigator.getRouteOverlay(DriverNavigator.this).bindRenderer(DriverNavigator.this.routeRenderer);
            DriverNavigator.getNaviView(DriverNavigator.this).setOptions(DriverNavigator.getRouteOverlay(DriverNavigator.this));
        }

        @Override
        public void onViewModeChange(int code, int naviModule) {
            if (code != 0) {
                ArrayMap arrayMap = new ArrayMap();
                arrayMap.put("action", "onViewModeChange");
                arrayMap.put("orderId", DriverNavigator.this.getOrderId());
                arrayMap.put("code", "" + code);
                arrayMap.put("naviModule", "" + naviModule);
                SdkLogger.logEvent("sdk", "sdk_callback", arrayMap);
                NaviEventCenter.getInstance().post("onNaviError", null);
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("fromType", naviModule == 1 ? "sctx" : "navi");
                    jSONObject.put("code", "" + code);
                    jSONObject.put("msg", "");
                    RouteUploader.upload("sctxStateError", jSONObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            if (naviModule == 1) {
                DriverNavigator.this.routeRenderer.routeLineWidth(CameraHelper.getLineWidth(DriverNavigator.getAjxContext(DriverNavigator.this).getNativeContext(), 36));
                DriverNavigator.getRouteOverlay(DriverNavigator.this).bindRenderer(DriverNavigator.this.routeRenderer);
                DriverNavigator.getNaviView(DriverNavigator.this).setOptions(DriverNavigator.getRouteOverlay(DriverNavigator.this));
                DriverNavigator.getNaviView(DriverNavigator.this).getNaviView().setNaviShowMode(1);
                DriverNavigator.this.naviState = 1;
                DriverNavigator.setNeedRouteRefresh(DriverNavigator.this, false);
                DriverNavigator.updateNaviMode(DriverNavigator.this, 1);
                if (DriverNavigator.getPendingRouteJson(DriverNavigator.this) == null) {
                    NaviEventCenter.getInstance().post("onStartNavi", null);
                    NaviEventCenter.getInstance().notifyNaviState(true, "");
                } else {
                    try {
                        NaviEventCenter.getInstance().notifyNaviPhase(0);
                        JSONObject jSONObject5 = new JSONObject(DriverNavigator.getPendingRouteJson(DriverNavigator.this));
                        String optString = jSONObject5.optString("path");
                        String optString2 = jSONObject5.optString("param");
                        String resolvePath = DriverNavigator.resolvePath(DriverNavigator.this, optString);
                        NaviEventCenter.getInstance().notifyNaviState(true, resolvePath);
                        DriverNavigator.sendNaviEvent(DriverNavigator.this, resolvePath, optString2);
                    } catch (JSONException e4) {
                        e4.printStackTrace();
                    }
                }
                if (DriverNavigator.this.sctxEnabled) {
                    try {
                        JSONObject jSONObject6 = new JSONObject();
                        jSONObject6.put("type", 1);
                        JSONObject jSONObject7 = new JSONObject();
                        jSONObject7.put("value", "1");
                        jSONObject6.put("data", jSONObject7);
                        BridgeMessenger.getInstance().send(jSONObject6.toString());
                    } catch (JSONException e5) {
                        e5.printStackTrace();
                    }
                }
                if (!DriverNavigator.getCustomViewAttached(DriverNavigator.this)) {
                    DriverNavigator.setCustomViewAttached(DriverNavigator.this, true);
                    DriverNavigator.setCustomMiddleView(DriverNavigator.this, DriverNavigator.getRouteStateHelper(DriverNavigator.this).getCustomMiddleView());
                    if (DriverNavigator.getCustomMiddleView(DriverNavigator.this) != null) {
                        DriverNavigator.getCustomMiddleView(DriverNavigator.this).setLayoutParams(DriverNavigator.getCustomViewParams(DriverNavigator.this));
                        DriverNavigator.this.mMiddleContainer.addView(DriverNavigator.getCustomMiddleView(DriverNavigator.this));
                    }
                }
            } else {
                if (DriverNavigator.getIsNaviTransition(DriverNavigator.this) && DriverNavigator.getLaneSelection(DriverNavigator.this) == 1) {
                    DriverNavigator.setIsNaviTransition(DriverNavigator.this, false);
                    DriverNavigator.applyNaviMode(DriverNavigator.this, 1);
                    return;
                }
                DriverNavigator.this.routeRenderer.routeLineWidth(CameraHelper.getLineWidth(DriverNavigator.getAjxContext(DriverNavigator.this).getNativeContext(), 32));
                DriverNavigator.getRouteOverlay(DriverNavigator.this).bindRenderer(DriverNavigator.this.routeRenderer);
                DriverNavigator.getNaviView(DriverNavigator.this).setOptions(DriverNavigator.getRouteOverlay(DriverNavigator.this));
                DriverNavigator.this.naviState = 0;
                NaviEventCenter.getInstance().post("onStopNavi", null);
                DriverNavigator.updateNaviMode(DriverNavigator.this, 0);
                Activity current = ActivityHolder.getCurrent();
                if (current instanceof NaviActivity) {
                    NaviActivity naviActivity = (NaviActivity) current;
                    naviActivity.switchTab(0);
                    naviActivity.switchTab(1);
                    naviActivity.switchTab(2);
                    naviActivity.switchTab(3);
                }
                NaviEventCenter.getInstance().notifyNaviState(false, null);
                if (DriverNavigator.this.sctxEnabled) {
                    try {
                        JSONObject jSONObject3 = new JSONObject();
                        jSONObject3.put("type", 2);
                        JSONObject jSONObject4 = new JSONObject();
                        jSONObject4.put("value", "1");
                        jSONObject3.put("data", jSONObject4);
                        BridgeMessenger.getInstance().send(jSONObject3.toString());
                    } catch (JSONException e3) {
                        e3.printStackTrace();
                    }
                }
                if (NaviEventCenter.getInstance().getCallback() != null) {
                    NaviEventCenter.getInstance().getCallback().callback(DriverNavigator.getNaviView(DriverNavigator.this).getMap().isTrafficEnabled() ? 1 : 0);
                }
                if (DriverNavigator.getCustomMiddleView(DriverNavigator.this) != null) {
                    DriverNavigator.this.mMiddleContainer.removeView(DriverNavigator.getCustomMiddleView(DriverNavigator.this));
                    DriverNavigator.setCustomMiddleView(DriverNavigator.this, null);
                    DriverNavigator.setCustomViewAttached(DriverNavigator.this, false);
                }
            }
        }

        @Override
        public void onSCTXNaviViewLoaded() {
        }
    };
    public int lastIconType = -9999;
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public int defaultNaviState = -9999;
    public Bitmap iconBitmap = null;

    public DriverNavigator(IAjxContext ajxContext, AMap aMap, NaviViewWrapper naviViewWrapper, RelativeLayout relativeLayout, String naviCallback) {
        super(ajxContext, aMap, true, naviCallback);
        initNaviView(ajxContext, naviViewWrapper, relativeLayout, needPauseTraffic());
    }

    public static boolean setNaviPaused(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.naviPaused = z;
        return z;
    }

    public static AVectorCrossAttr getCrossAttr(DriverNavigator driverNavigator) {
        return driverNavigator.crossAttr;
    }

    public static boolean setRouteReady(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.routeReady = z;
        return z;
    }

    public static NaviViewWrapper getNaviView(DriverNavigator driverNavigator) {
        return driverNavigator.naviViewWrapper;
    }

    public static String resolveKey(DriverNavigator driverNavigator, String str) {
        return driverNavigator.applyPendingReplacements(str);
    }

    public static AtomicLong getLastUpdateTime(DriverNavigator driverNavigator) {
        return driverNavigator.lastUpdateTime;
    }

    public static int nextCallSeq(DriverNavigator driverNavigator) {
        return driverNavigator.callSeq++;
    }

    public static JsFunctionCallback getNaviInfoCallback(DriverNavigator driverNavigator) {
        return driverNavigator.naviInfoCallback;
    }

    public static JsFunctionCallback getCalcRouteCallback(DriverNavigator driverNavigator) {
        return driverNavigator.calcRouteCallback;
    }

    public static Map getLatLngLabels(DriverNavigator driverNavigator) {
        return driverNavigator.latLngLabels;
    }

    public static float setZoomLevel(DriverNavigator driverNavigator, float f) {
        driverNavigator.zoomLevel = f;
        return f;
    }

    public static String setCalcRouteTag(DriverNavigator driverNavigator, String str) {
        driverNavigator.calcRouteTag = str;
        return str;
    }

    public static long setStartTime(DriverNavigator driverNavigator, long j) {
        driverNavigator.startTime = j;
        return j;
    }

    public static boolean getHasCountDownNetwork(DriverNavigator driverNavigator) {
        return driverNavigator.hasCountDownNetwork;
    }

    public static JSONArray getRouteArray(DriverNavigator driverNavigator) {
        return driverNavigator.getRoutePoints();
    }

    public static boolean setHasCountDownNetwork(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.hasCountDownNetwork = z;
        return z;
    }

    public static boolean getIsSimulating(DriverNavigator driverNavigator) {
        return driverNavigator.simulating;
    }

    public static com.autonavi.common.Callback getCommonCallback(DriverNavigator driverNavigator) {
        return driverNavigator.commonCallback;
    }

    public static boolean setIsSimulating(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.simulating = z;
        return z;
    }

    public static boolean getNaviEnabled(DriverNavigator driverNavigator) {
        return driverNavigator.naviEnabled;
    }

    public static int getRouteLayout(DriverNavigator driverNavigator) {
        return driverNavigator.routeLayout;
    }

    public static void invokeJsCallback(DriverNavigator driverNavigator, String str, JsFunctionCallback jsFunctionCallback) {
        driverNavigator.startNavi(str, jsFunctionCallback);
    }

    public static int setRouteLayout(DriverNavigator driverNavigator, int i) {
        driverNavigator.routeLayout = i;
        return i;
    }

    public static IAjxContext getAjxContext(DriverNavigator driverNavigator) {
        return driverNavigator.ajxContext;
    }

    public static int getRouteStep(DriverNavigator driverNavigator) {
        return driverNavigator.routeStep;
    }

    public static MapViewHolder getRouteOverlay(DriverNavigator driverNavigator) {
        return driverNavigator.mapView;
    }

    public static NaviHandler getHandler(DriverNavigator driverNavigator) {
        return driverNavigator.handler;
    }

    public static boolean setNeedRouteRefresh(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.needRouteRefresh = z;
        return z;
    }

    public static long setLastRefreshTime(DriverNavigator driverNavigator, long j) {
        driverNavigator.lastRefreshTime = j;
        return j;
    }

    public static void updateNaviMode(DriverNavigator driverNavigator, int i) {
        driverNavigator.applyPadding(i);
    }

    public static boolean getIsMainRoad(DriverNavigator driverNavigator) {
        return driverNavigator.mainRoad;
    }

    public static String getPendingRouteJson(DriverNavigator driverNavigator) {
        return driverNavigator.pendingRouteJson;
    }

    public static boolean setIsMainRoad(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.mainRoad = z;
        return z;
    }

    public static void applyRoutePath(DriverNavigator driverNavigator, AMapNaviPath aMapNaviPath) {
        driverNavigator.uploadCommonRoute(aMapNaviPath);
    }

    public static boolean getIsParallelRoad(DriverNavigator driverNavigator) {
        return driverNavigator.parallelRoad;
    }

    public static String resolvePath(DriverNavigator driverNavigator, String str) {
        return driverNavigator.resolveJsPath(str);
    }

    public static boolean setIsParallelRoad(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.parallelRoad = z;
        return z;
    }

    public static void sendNaviEvent(DriverNavigator driverNavigator, String str, Object obj) {
        driverNavigator.sendAjxPage(str, obj);
    }

    public static int setSelectedRouteId(DriverNavigator driverNavigator, int i) {
        driverNavigator.mSelectedRouteId = i;
        return i;
    }

    public static boolean getCustomViewAttached(DriverNavigator driverNavigator) {
        return driverNavigator.mCustomViewAttached;
    }

    public static int getRouteCount(DriverNavigator driverNavigator) {
        return driverNavigator.mRouteCount;
    }

    public static boolean setCustomViewAttached(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.mCustomViewAttached = z;
        return z;
    }

    public static int setRouteCount(DriverNavigator driverNavigator, int i) {
        driverNavigator.mRouteCount = i;
        return i;
    }

    public static View getCustomMiddleView(DriverNavigator driverNavigator) {
        return driverNavigator.customMiddleView;
    }

    public static int setRerouteCount(DriverNavigator driverNavigator, int i) {
        driverNavigator.rerouteCount = i;
        return i;
    }

    public static View setCustomMiddleView(DriverNavigator driverNavigator, View view) {
        driverNavigator.customMiddleView = view;
        return view;
    }

    public static int setLaneIndex(DriverNavigator driverNavigator, int i) {
        driverNavigator.laneIndex = i;
        return i;
    }

    public static RouteStateHelper getRouteStateHelper(DriverNavigator driverNavigator) {
        return driverNavigator.routeStateHelper;
    }

    public static int getCountdown(DriverNavigator driverNavigator) {
        return driverNavigator.countdown;
    }

    public static RelativeLayout.LayoutParams getCustomViewParams(DriverNavigator driverNavigator) {
        return driverNavigator.customViewParams;
    }

    public static int setCountdown(DriverNavigator driverNavigator, int i) {
        driverNavigator.countdown = i;
        return i;
    }

    public static boolean getIsNaviTransition(DriverNavigator driverNavigator) {
        return driverNavigator.naviTransition;
    }

    public static JsFunctionCallback getStopCallback(DriverNavigator driverNavigator) {
        return driverNavigator.stopCallback;
    }

    public static int setSegmentCount(DriverNavigator driverNavigator, int i) {
        driverNavigator.segmentCount = i;
        return i;
    }

    public static boolean setIsNaviTransition(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.naviTransition = z;
        return z;
    }

    public static void setAgreeNaviDeclare(boolean z) {
        new SpHelper("agree_navi_declare_info").edit().putBoolean("agree_navi_declare", z).apply();
    }

    public static JsFunctionCallback getTrafficCallback(DriverNavigator driverNavigator) {
        return driverNavigator.trafficCallback;
    }

    public static int getTrafficCount(DriverNavigator driverNavigator) {
        return driverNavigator.trafficCount;
    }

    public static int getLaneSelection(DriverNavigator driverNavigator) {
        return driverNavigator.laneSelection;
    }

    public static JsFunctionCallback getRouteCallback(DriverNavigator driverNavigator) {
        return driverNavigator.routeCallback;
    }

    public static int setTrafficCount(DriverNavigator driverNavigator, int i) {
        driverNavigator.trafficCount = i;
        return i;
    }

    public static void applyNaviMode(DriverNavigator driverNavigator, int i) {
        driverNavigator.applyNaviSettings(i);
    }

    public static JSONObject createRouteJson(DriverNavigator driverNavigator, AMapNaviPath aMapNaviPath, String str) {
        return driverNavigator.buildRouteJson(aMapNaviPath, str);
    }

    public static AMapNavi getNavi(DriverNavigator driverNavigator) {
        return driverNavigator.naviEngine;
    }

    public static RelativeLayout getRootLayout(DriverNavigator driverNavigator) {
        return driverNavigator.rootLayout;
    }

    public static boolean setFirstLocation(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.firstLocation = z;
        return z;
    }

    public static int getRouteStatus(DriverNavigator driverNavigator) {
        return driverNavigator.routeStatus;
    }

    public static void updateRoutePath(DriverNavigator driverNavigator, AMapNaviPath aMapNaviPath) {
        driverNavigator.checkYawDeviation(aMapNaviPath);
    }

    public static int nextRequestSeq(DriverNavigator driverNavigator) {
        return driverNavigator.requestSeq++;
    }

    public static int setRouteStatus(DriverNavigator driverNavigator, int i) {
        driverNavigator.routeStatus = i;
        return i;
    }

    public static View setNaviOverlayView(DriverNavigator driverNavigator, View view) {
        driverNavigator.naviOverlayView = view;
        return view;
    }

    public static void sendNaviStatus(DriverNavigator driverNavigator, boolean z, String str, JSONObject jSONObject) {
        driverNavigator.uploadNaviResult(z, str, jSONObject);
    }

    public static double setDistanceRemain(DriverNavigator driverNavigator, double d) {
        driverNavigator.distanceRemain = d;
        return d;
    }

    public static void resetNaviState(DriverNavigator driverNavigator) {
        driverNavigator.recordOrderState();
    }

    public static void refreshNaviState(DriverNavigator driverNavigator) {
        driverNavigator.updateNaviState();
    }

    public static double setRemainTime(DriverNavigator driverNavigator, double d) {
        driverNavigator.remainTime = d;
        return d;
    }

    public static boolean getInNaviView(DriverNavigator driverNavigator) {
        return driverNavigator.inNaviView;
    }

    public static void handleException(DriverNavigator driverNavigator, Exception e) {
        driverNavigator.reportNaviException(e);
    }

    public static int setLastEvent(DriverNavigator driverNavigator, int i) {
        driverNavigator.lastEvent = i;
        return i;
    }

    public static boolean setInNaviView(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.inNaviView = z;
        return z;
    }

    public static int getStatus(DriverNavigator driverNavigator) {
        return driverNavigator.statusCode;
    }

    public static int setTrafficLevel(DriverNavigator driverNavigator, int i) {
        driverNavigator.trafficLevel = i;
        return i;
    }

    public static int getMapType(DriverNavigator driverNavigator) {
        return driverNavigator.mapType;
    }

    public static boolean getIsRerouting(DriverNavigator driverNavigator) {
        return driverNavigator.rerouting;
    }

    public static int setCurrentSegment(DriverNavigator driverNavigator, int i) {
        driverNavigator.currentSegment = i;
        return i;
    }

    public static int setMapType(DriverNavigator driverNavigator, int i) {
        driverNavigator.mapType = i;
        return i;
    }

    public static JsFunctionCallback getSettingCallback(DriverNavigator driverNavigator) {
        return driverNavigator.settingCallback;
    }

    public static int setSegmentIndex(DriverNavigator driverNavigator, int i) {
        driverNavigator.segmentIndex = i;
        return i;
    }

    public static void applyNaviRequest(DriverNavigator driverNavigator, NaviRouteRequest naviRouteRequest) {
        driverNavigator.showWaitInfo(naviRouteRequest);
    }

    public static AtomicBoolean getNaviActive() {
        return naviActive;
    }

    public static int setStepIndex(DriverNavigator driverNavigator, int i) {
        driverNavigator.stepIndex = i;
        return i;
    }

    public static void updateLocation(DriverNavigator driverNavigator, AMapNaviLocation aMapNaviLocation) {
        driverNavigator.checkTipTrigger(aMapNaviLocation);
    }

    public static int getRouteUpdateCount(DriverNavigator driverNavigator) {
        return driverNavigator.routeUpdateCount;
    }

    public static boolean getIsNaviMapReady(DriverNavigator driverNavigator) {
        return driverNavigator.naviMapReady;
    }

    public static int setRouteUpdateCount(DriverNavigator driverNavigator, int i) {
        driverNavigator.routeUpdateCount = i;
        return i;
    }

    public static boolean getIsRouteFailed(DriverNavigator driverNavigator) {
        return driverNavigator.routeFailed;
    }

    public static int setLaneCount(DriverNavigator driverNavigator, int i) {
        driverNavigator.laneCount = i;
        return i;
    }

    public static NaviBridge getBridge(DriverNavigator driverNavigator) {
        return driverNavigator.bridge;
    }

    public static boolean isNavigating(DriverNavigator driverNavigator) {
        return driverNavigator.isNaviModeAllowed();
    }
}
