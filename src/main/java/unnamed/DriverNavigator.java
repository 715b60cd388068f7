/*
 * Runs the driver-side navigation page for one order. initNaviView wires a DriverRouteManager, the
 * AMapNavi engine and their listeners. The inner listener objects then turn engine and
 * route-manager events into JavaScript callbacks, BridgeMessenger JSON messages (when
 * customViewEnabled is set) and SdkLogger events. onOrderStatusChanged is the state hub: it resets
 * yaw counters, clears overlays and tips, and moves the route manager through pickup, waiting,
 * service and complete modes. Calculated paths are serialized by buildRouteJson and uploaded
 * either as the common route or, once a status is recorded in excludedModes, through the yaw path
 * in scheduleYawRoute. Voice prompts pass through onGetNavigationText, which keeps per-order
 * start-prompt state in mRouteOptions and calcRouteMap for scheduleSpeakRoute, and destroy tears
 * the wiring down and sets destroyed, which many callbacks check first.
 */
package unnamed;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import blmpkg.com.blm.business.sctx.NaviDeclarePage;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CrossOverlay;
import com.amap.api.maps.model.CrossOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapExitDirectionInfo;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviForbiddenInfo;
import com.amap.api.navi.model.AMapNaviLimitInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviToViaInfo;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapRestrictionInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPath;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.sctx.DriverRouteManager;
import com.amap.sctx.NaviPathInfo;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.SCTXConfig;
import com.amap.sctx.SCTXNaviViewOptions;
import com.amap.sctx.SCTXTestConfig;
import com.amap.sctx.WayPointInfo;
import com.amap.sctx.trace.SCTXTraceLocation;
import com.autonavi.ae.gmap.gloverlay.AVectorCrossAttr;
import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.common.json.JsonUtil;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.image.ImageCache;
import com.autonavi.minimap.ajx3.loader.ImageCallback;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.ajx3.util.PathUtils;
import com.autonavi.minimap.ajx3.widget.AjxView;
import com.autonavi.minimap.common.R;
import com.autonavi.server.aos.serverkey;
import com.autonavi.utils.device.DimenUtil;
import com.bailongma.ajx3.Ajx3Page;
import com.bailongma.ajx3.views.Ajx3NextTurnTipView;
import com.bailongma.ajx3.views.AmapAjxView;
import pl.droidsonroids.gif.GifDrawable;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
    /**
     * Kept in a field so destroy can remove the same listener instance that initNaviView
     * registered on the engine.
     */
    public ParallelRoadListener parallelRoadListener = null;
    /**
     * Local order phase written by the mode methods: 1 in onPickupStarted, 2 in onWaitingStarted,
     * 3 in onServiceStarted and 4 in onComplete, with 0 until one of them runs. isOrderActive
     * accepts 1 and 3, and setMapPadding moves the camera itself while the value is still 0.
     */
    public int orderState = 0;
    /**
     * Gates voice output in the branch of onGetNavigationText used when navigation is not running.
     * setPlaySound sets it; startNavi, updateOrderPoints, onWaitingStarted and onServiceStarted
     * put it back to false, so held start prompts are not spoken early.
     */
    public boolean playSoundEnabled = false;
    /**
     * Set by setNaviActive and read through getNaviEnabled.
     */
    public boolean isNaviReady = false;
    /**
     * Last remaining route distance seen in onNaviInfoUpdate. reportRouteProgress replays it
     * together with pathRetainTime only when both are positive, and status 55000 zeroes both so a
     * new callback gets nothing stale.
     */
    public float pathRetainDistance;
    public boolean gpsWeak = false;
    public View customNaviView = null;
    /**
     * Formats the estimated arrival clock time that reportRouteInfo sends to the custom panel.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /**
     * Last address payload received. onPoiListUpdated and updateOrderPoints compare the next
     * payload with it to choose between re-uploading the current path (same address) and
     * re-enabling upload for the current status (new address).
     */
    public String currentAddress = null;
    public int calcRouteCount = 0;
    /**
     * Per-order marker, keyed by order id, that a start prompt has been recorded.
     * onGetNavigationText and scheduleSpeakRoute read it, and status 55000 and updateOrderPoints
     * remove the entry so the next start is handled as a first start.
     */
    public HashMap<String, String> mRouteOptions = new HashMap<>();
    /**
     * Per-order start or ready-to-depart prompt that was held back instead of spoken.
     * scheduleSpeakRoute speaks it later; exitNavi, resetOrder, updateOrderPoints and status 55000
     * drop it.
     */
    public HashMap<String, String> calcRouteMap = new HashMap<>();
    public boolean naviStarted = false;
    public boolean networkLost = false;
    public boolean naviQuietMode = false;
    public boolean isLocationReady = false;
    /**
     * Source label written into the error log when buildRouteJson rejects a path; the
     * common-upload callers set it first so the log shows what triggered the upload.
     */
    public String calcRouteTag = "first_calculate_route";
    public LinearLayout bottomBar;
    public int cameraAngle;
    /**
     * Set when setMapPadding goes through the route manager. applyNaviSettings then delays the
     * switch into navigation view by 100 ms, and entering navigation mode in onViewModeChange
     * clears it again.
     */
    public boolean delayedRefresh = false;
    /**
     * Copied from cloud configuration in applyNaviConfig; checkYawDeviation requires it for
     * statuses 45000 and 65000 but not for 35000.
     */
    public boolean uploadNotCommonYawRoute = true;
    /**
     * Master switch from cloud configuration; when false, checkYawDeviation neither counts yaws
     * nor uploads.
     */
    public boolean uploadYawRoute = true;
    /**
     * Number of yaw recalculations since the last status change or configuration load.
     * scheduleYawRoute uploads immediately while it is at or below yawThreshold and switches to
     * delayed uploads above it.
     */
    public int yawCount = 0;
    /**
     * False while a delayed yaw upload is scheduled or awaiting its response, so further yaws past
     * the threshold are dropped until the response sets it back to true.
     */
    public boolean yawUploadIdle = true;
    /**
     * Multiplier for the delayed yaw upload delay. It starts at 1, is reset on status changes, and
     * rises by one per delayed response: with yawUploadDelay 3000 ms the second delayed upload
     * waits 6000 ms.
     */
    public int mRouteSeq = 1;
    public AMapNavi naviEngine;
    public NaviListenerAdapter naviListenerAdapter;
    public CrossOverlay crossOverlay;
    public AVectorCrossAttr crossAttr = new AVectorCrossAttr();
    /**
     * Order statuses whose route has already been uploaded. recordOrderState adds to it,
     * isNaviModeAllowed and canRecalculateRoute test it, and a changed address removes the current
     * status so the next calculated route uploads as common again. Null means nothing is recorded.
     */
    public java.util.List<Integer> excludedModes;
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    public WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    public int driveMode;
    public boolean isLoaded = false;
    /**
     * Tip points mapped to the JSON text handed to mNaviTipCallback. registerTipList fills it for
     * one path, and checkTipTrigger removes each entry as it fires.
     */
    public Map<LatLng, String> latLngLabels = new ArrayMap<>();
    /**
     * Trigger radius in metres for tip points, loaded from cloud configuration in initNaviView.
     */
    public AtomicInteger tipDistance = new AtomicInteger(0);
    /**
     * Time of the last location checkTipTrigger processed, so that at most one location per second
     * is checked.
     */
    public AtomicLong lastLocationTime = new AtomicLong(0);
    /**
     * Id of the engine's current path, written on each successful engine calculation. Tips fire
     * only while it equals tipPathId, the path id registerTipList received with the tip list.
     */
    public AtomicLong naviPathId = new AtomicLong(0);
    public AtomicLong tipPathId = new AtomicLong(0);
    /**
     * Wait-route overlays drawn by setWaitRoute and showWaitInfo and removed by clearOverlays.
     * While the marker or line exists in status 55000, setRouteProgress does nothing.
     */
    public Polyline routePolyline = null;
    public Marker startMarker = null;
    public Polygon areaPolygon = null;
    public BitmapDescriptor routeIcon = null;
    public int intervalAverageSpeed = 0;
    public RelativeLayout containerView;
    public RelativeLayout.LayoutParams containerLayoutParams;
    public RelativeLayout.LayoutParams crossLayoutParams;
    public View crossView;
    public int cameraLaneCount;
    public int mTrafficCount;
    public int intervalDistance;
    public int cruiseMode;
    public int currentSpeed;
    public int cameraFlag;
    public boolean cameraNormalShown = false;
    public boolean cameraWarningShown = false;
    /**
     * Time of the last camera update where the current speed exceeded a point camera's limit.
     * updateSpeed restores the normal style once this is more than 1500 ms old; zero means no
     * warning is pending.
     */
    public long overSpeedTime;
    /**
     * True between an interval camera section's start (type 2) and its end (type 3). While set,
     * point camera updates are ignored and updateSpeed skips its warning reset.
     */
    public boolean inSpeedCheckSection = false;
    public boolean intervalWarningShown = false;
    public boolean intervalNormalShown = false;
    public DriverRouteManager routeManager;
    public int cameraMode2 = 0;
    public int cameraMode;
    public int cameraPadding;
    public double endCameraY;
    public long pathRetainTime = 0L;
    public int uploadFailDelay;
    public int topPadding;
    public String pendingPage;
    public int cameraAverageSpeed = 0;
    public int cameraType = 0;
    public String actionName;
    public int cameraInfoSpeed = 0;
    /**
     * 1 after the view switches into navigation mode and 0 after it leaves.
     */
    public int naviState;
    /**
     * Way points built from the order's passenger list by parseWayPoints and handed to the route
     * manager; null when the list is empty.
     */
    public List<WayPointInfo> wayPointList;
    public int cameraInfoReasonableSpeed;
    public com.autonavi.common.Callback completeCallback;
    /**
     * Via-point markers added by parseWayPoints. updateOrder, parseWayPoints and destroy hide,
     * remove and destroy them before discarding the list.
     */
    public List<Marker> markers;
    public int yawUploadDelay;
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

    /**
     * Both methods return null and build no custom view. The adapter is installed on the route
     * manager in initNaviView, or later in bindDriverView when binding is deferred.
     */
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

    /**
     * Receives route-manager events: calculation results, remaining distance and cost, arrivals,
     * way points and errors.
     */
    public DriverRouteManager.DriverRouteCallback driverRouteCallback = new DriverRouteManager.DriverRouteCallback() {

        @Override
        public void onCalculateRouteFailure() {
            // naviActive is a static flag shared by every instance; both outcomes of a calculation
            // clear it.
            getNaviActive().set(false);
        }

        // 算路成功之后的回调
        @Override
        public void onCalculateRouteSuccess(int[] routeIds) {
            getNaviActive().set(false);
            try {
                JSONObject logJson = new JSONObject();
                logJson.put("orderId", getOrderId());
                logJson.put("action", "sdk_calc_route_success");
                // Logs the first and last coordinates of the new path. An empty coordinate list
                // throws inside this try, so only the log is skipped and the path handling below
                // still runs.
                if (getNavi(DriverNavigator.this) != null) {
                    List<NaviLatLng> coordList = getNavi(DriverNavigator.this).getNaviPath().getCoordList();
                    NaviLatLng point = coordList.get(0);
                    // setScale(7, 4) rounds half up to seven decimals, so a longitude of
                    // 116.397481234 is logged as 116.3974812; each pair is written longitude
                    // first.
                    logJson.put("path_start", (new BigDecimal(point.getLongitude())).setScale(7, 4).doubleValue() + "," + (new BigDecimal(point.getLatitude())).setScale(7, 4).doubleValue());
                    point = coordList.get(coordList.size() - 1);
                    logJson.put("path_end", (new BigDecimal(point.getLongitude())).setScale(7, 4).doubleValue() + "," + (new BigDecimal(point.getLatitude())).setScale(7, 4).doubleValue());
                }

                SdkLogger.log("sdk", "sdk_calc_route_success", logJson.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the current status already has a recorded upload (isNavigating false), the new
            // path takes the yaw route unless pathUpdated is set. Otherwise, for statuses 35000,
            // 45000 and 65000, the tag is reset and the path is uploaded as the common route.
            if (getNavi(DriverNavigator.this) != null) {
                AMapNaviPath naviPath = getNavi(DriverNavigator.this).getNaviPath();
                if (!isNavigating(DriverNavigator.this)) {
                    if (!pathUpdated) {
                        updateRoutePath(DriverNavigator.this, naviPath);
                    }
                } else if (getOrderStatus() == 35000 || getOrderStatus() == 45000 || getOrderStatus() == 65000) {
                    setCalcRouteTag(DriverNavigator.this, "first_calculate_route");
                    applyRoutePath(DriverNavigator.this, naviPath);
                }
                // The route callback receives callbackType "1" carrying restriction,
                // forbidden-road and limit data; onNaviRouteNotify uses callbackType "2" on the
                // same callback.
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
                            // No city code is available from the path, so the key is sent as an
                            // empty string.
                            restrictionJson.put("cityCode", "");
                            data.put("restrictionInfo", restrictionJson);
                        }

                        JSONArray infoArray = new JSONArray();
                        List<AMapNaviForbiddenInfo> forbiddenInfos = naviPath.getForbiddenInfos();
                        JSONObject forbiddenJson;
                        if (forbiddenInfos != null && forbiddenInfos.size() > 0) {
                            // The loop's update clause puts the object built in the body, so each
                            // forbidden entry is appended after its fields are filled.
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

                            // The key is added only when at least one forbidden entry exists; the
                            // limit list below follows the same rule.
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

                            // Limit entries are published under the trafficIncidentInfos key.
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
            // The traffic callback receives remainDistance, and remainCost as estimatedTime;
            // percent and remainTime are not forwarded.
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
            // Returns false for every route list without looking at it.
            return false;
        }

        // 到达目的地
        @Override
        public void onArriveDestination() {
            // Logs the arrival, posts the arrival event without a payload and, with custom views,
            // sends bridge type 10 with value "1"; the engine listener's arrival handler sends the
            // same message.
            Map<String, String> logMap = new ArrayMap<>();
            logMap.put("action", "DriverRouteCallback.onArriveDestination");
            logMap.put("orderId", getOrderId());
            SdkLogger.logEvent("sdk", "sdk_callback", logMap);
            NaviEventCenter.getInstance().post("onArriveDestination", null);
            ModuleRegistry.getInstance().getCacheModule();
            if (customViewEnabled) {
                try {
                    JSONObject message = new JSONObject();
                    message.put("type", 10);
                    JSONObject data = new JSONObject();
                    data.put("value", "1");
                    message.put("data", data);
                    BridgeMessenger.getInstance().send(message.toString());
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
            SdkLogger.logEvent("sdk", "sdk_callback", logMap);
            // Pickup arrival posts the same event name as destination arrival, so a receiver of
            // the event sees both alike; only the log action differs.
            NaviEventCenter.getInstance().post("onArriveDestination", null);
            if (customViewEnabled) {
                try {
                    JSONObject message = new JSONObject();
                    message.put("type", 10);
                    JSONObject data = new JSONObject();
                    data.put("value", "1");
                    message.put("data", data);
                    BridgeMessenger.getInstance().send(message.toString());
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
            // A sub-order event names the way point's user id with type "2"; otherwise it carries
            // the way point's coordinates as strings with type "1".
            if (isSubOrder) {
                params.put("orderId", getOrderId());
                params.put("subOrderId", info.getUserId());
                params.put("type", "2");
            } else {
                params.put("lat", position.latitude + "");
                params.put("lon", position.longitude + "");
                params.put("type", "1");
            }

            NaviEventCenter.getInstance().post("onArrivedWayPoint", params);
            Map logMap = new ArrayMap<>();
            logMap.put("action", "onArriveWayPoint");
            logMap.put("lat", position.latitude + "");
            logMap.put("lon", position.longitude + "");
            // The log's orderId is the way point's user id for a sub-order and the literal
            // "normal" otherwise.
            logMap.put("orderId", isSubOrder ? info.getUserId() : "normal");
            SdkLogger.logEvent("sdk", "sdk_callback", logMap);
            // Custom views get bridge type 11 with value "1" for a reached way point.
            if (customViewEnabled) {
                try {
                    JSONObject message = new JSONObject();
                    message.put("type", 11);
                    JSONObject data = new JSONObject();
                    data.put("value", "1");
                    message.put("data", data);
                    BridgeMessenger.getInstance().send(message.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // 触发错误之后打印并回调
        @Override
        public void onError(int errorCode, String errorMessage) {
            // Code 0 is ignored. Code 1001 clears the route-ready flag and replaces any pending
            // handler message 0 with one due in 5 s, which NaviHandler turns into reCalculateRoute
            // when the network is connected.
            if (errorCode != 0) {
                if (errorCode == 1001) {
                    setRouteUpdating(DriverNavigator.this, false);
                    getHandler(DriverNavigator.this).removeMessages(0);
                    getHandler(DriverNavigator.this).sendEmptyMessageDelayed(0, 5000L);
                }

                Map logMap = new ArrayMap<>();
                logMap.put("action", "onError");
                logMap.put("code", "" + errorCode);
                // Collapses " - " to "-" in the message before logging it.
                if (errorMessage.contains(" - ")) {
                    errorMessage = errorMessage.replace(" - ", "-");
                }
                logMap.put("msg", errorMessage);
                logMap.put("orderId", getOrderId());
                SdkLogger.logEvent("sdk", "sdk_callback", logMap);
            }
        }
    };

    public DriverRouteManager.OnSelectRouteListener selectRouteListener = new DriverRouteManager.OnSelectRouteListener() {
        @Override
        public void onSelectRouteId(String routeId, int selectType) {
            boolean clientSelected = false;
            // Select type 0 counts as a client selection and is tracked as "200-1"; any other
            // value is tracked as "200-2" and posts no event.
            if (selectType == 0) {
                clientSelected = true;
            }

            if (clientSelected) {
                NaviEventCenter.getInstance().post("onClientSelectRoute", null);
            }

            try {
                JSONObject routeLog = new JSONObject();
                routeLog.put("type", clientSelected ? "200-1" : "200-2");
                routeLog.put("orderid", getOrderId());
                routeLog.put("orderstate", getOrderStatus());
                RouteUploader.track("dri-Navigation", "Calculatetheway", routeLog);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Map logMap = new ArrayMap<>();
            logMap.put("action", "OnSelectRouteListener.onSelectRouteId()");
            logMap.put("routeId", routeId);
            logMap.put("source", "" + selectType);
            SdkLogger.logEvent("sdk", "sdk_client_select_route", logMap);
            // For client selections the event is posted and, with custom views, a bridge type 12
            // message with value "1" follows.
            if (clientSelected) {
                NaviEventCenter.getInstance().post("onClientSelectRoute", null);
                if (customViewEnabled) {
                    try {
                        JSONObject message = new JSONObject();
                        message.put("type", 12);
                        JSONObject data = new JSONObject();
                        data.put("value", "1");
                        message.put("data", data);
                        BridgeMessenger.getInstance().send(message.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            SdkLogger.getInstance().debug("选路成功后的路线ID：" + routeId + "，来源类型：" + selectType, null);
        }
    };

    public int cameraRange;
    public int speedLimit;
    public int currentLane;
    public int rerouteTimes;
    public int pageState;
    public boolean released = false;
    public boolean routePaused = false;
    public boolean updateViewInterval = true;
    public boolean updateViewIntervalAfterDriving = true;
    public int refreshCount = 0;
    public boolean firstRefresh = true;
    public int routeStrategy = 1;
    public int drawnRouteCount = 0;
    public AppPreferences addressHelper = new AppPreferences(AppPreferences.PrefFile.sdk_chenge_address);
    public NaviInfo currentNaviInfo = null;
    public AMapNaviLocation lastNaviLocation = null;
    public NaviEventListener naviListener = new NaviEventListener() {
        // Handles each voice prompt. After logging and the quiet-mode check, the
        // running-navigation branch uses mRouteOptions (start recorded) and calcRouteMap (held
        // start or ready prompt) to speak, hold or drop the text, then adds safety and station
        // tips and pending edits before speaking. The non-running branch holds start prompts until
        // playSoundEnabled is set and speaks other text directly.
        @Override
        public void onGetNavigationText(String soundStr) {
            Map map = new ArrayMap();
            map.put("action", "navigationText");
            map.put("orderId", getOrderId());
            map.put("soundStr", soundStr);
            map.put("isInNavi", isNaviRunning() + "");
            map.put("isPlaySound", DriverNavigator.isPlaySoundEnabled(DriverNavigator.this) + "");
            map.put("hasDestroy", DriverNavigator.isDestroyed(DriverNavigator.this) + "");
            map.put("isNaviQuietMode", DriverNavigator.isNaviQuietMode(DriverNavigator.this) + "");
            map.put("DriverRouteManager", DriverNavigator.getBridge(DriverNavigator.this) + "");
            SdkLogger.logEvent("sdk", "sdk_playTTS", map);
            // Chooses between TtsPlayer.speak and speakCompat at both speak points below.
            boolean useNewLogic = CloudConfig.isNewTtsEnabled();
            // Prompts that mention an alternative route ("备选路线") are also tracked as a broadcast
            // event.
            if (soundStr.contains("备选路线")) {
                JSONObject conclusion = new JSONObject();
                try {
                    conclusion.put("content", soundStr);
                    conclusion.put("orderid", getOrderId());
                    conclusion.put("orderstate", getOrderStatus());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //播报
                RouteUploader.track("dri-Navigation", "Broadcast",conclusion);
            }

            // Logging and tracking above happen even after destroy; nothing is spoken after it.
            if(DriverNavigator.isDestroyed(DriverNavigator.this)) {
                return;
            }
            String playSoundSetting = PerformanceMonitor.getInstance().getMapDataCache().getString("playsound", "");

            // The cached "playsound" setting "3" turns the shared quiet mode on and any other
            // value turns it off, so the check below reflects the latest setting for every prompt.
            if ("3".equals(playSoundSetting)) {
                NaviSettingPanel.getInstance(context).setQuietMode(true);
            } else {
                NaviSettingPanel.getInstance(context).setQuietMode(false);
            }
            if (NaviSettingPanel.getInstance(context).isQuietMode()) {
                return;
            }
            SdkLogger.getInstance().debug("openSDKLog playTTS:" + soundStr + " "+ DriverNavigator.this, null);
            // In way-point mode, the first route point's replacement text stands in for "途经点" (via
            // point) when that point's switch is on.
            if (wayPointMode && routePoints != null && routePoints.size() > 0 ) {
                RoutePoint routePoint = routePoints.get(0);
                if (routePoint.ttsSwitch && soundStr.contains("途经点")) {
                    soundStr = soundStr.replace("途经点", routePoint.ttsReplaceMsg);
                }
            }
                // Running-navigation branch.
                if (isNaviRunning()) {
                    // No start prompt recorded for this order yet.
                    if (DriverNavigator.getStartParams(DriverNavigator.this).get(getOrderId()) == null) {
                        if (soundStr.contains("开始导航") || soundStr.contains("准备出发")) {

                            // A start or ready prompt is already held for this order, so this one
                            // is dropped.
                            if (DriverNavigator.getExtraParams(DriverNavigator.this).containsKey(getOrderId())) {
                                return;
                            }
                            // A ready-to-depart prompt is held for scheduleSpeakRoute. It is
                            // dropped here if the start was already announced and spoken now
                            // otherwise; a start prompt records the start.
                            if (soundStr.contains("准备出发")) {
                                DriverNavigator.getExtraParams(DriverNavigator.this).put(getOrderId(), soundStr);
                                if (DriverNavigator.isNaviStarted(DriverNavigator.this)) {
                                    return;
                                }
                            } else  if (soundStr.contains("开始导航") ) {
                                DriverNavigator.getStartParams(DriverNavigator.this).put(getOrderId(),soundStr);
                            }

                        } else {

                            // The first ordinary prompt marks the start as recorded and gets a
                            // "开始导航," (start navigation) prefix.
                            DriverNavigator.getStartParams(DriverNavigator.this).put(getOrderId(),"开始导航");
                            soundStr = "开始导航," + soundStr;
                        }

                    }else{

                        // Start already recorded: a ready prompt is dropped if the start was
                        // announced or another one is held, and otherwise is held and spoken now.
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

                    // TtsPlayer.prepare runs while ttsStarted is false, then the flag is set so it
                    // does not run again for this instance.
                    if (!DriverNavigator.isTtsStarted(DriverNavigator.this)) {
                        TtsPlayer.getInstance().prepare();

                        DriverNavigator.setTtsStarted(DriverNavigator.this, true);
                    }
                    // Every "开始导航" is removed before speaking: the prompt "开始导航,前方右转" built above
                    // becomes ",前方右转".
                    String text = soundStr.replace("开始导航", "");
                    // The safety text is added at most once per instance, guarded by
                    // safetyTtsDone, when the safety switch is 1, status 65000 has been reached
                    // (arrivedFlag) and the persisted driverAutoNavi value is "true".
                    if (PerformanceMonitor.getInstance().getSafetyTtsSwitch() == 1 && DriverNavigator.isAutoChange(DriverNavigator.this) && TextUtils.equals(DriverNavigator.getDriverAutoNavi(DriverNavigator.this), "true")) {
                        if (text.startsWith("开始导航")) {
                            int tSubStart = 0;
                            int tSubEnd = text.indexOf("航") + 1;
                            if (!DriverNavigator.isSafetyTtsDone(DriverNavigator.this)) {
                                text = text.substring(tSubStart, tSubEnd) + "," + PerformanceMonitor.getInstance().getSafetyTtsContent() + text.substring(4);
                                DriverNavigator.setSafetyTtsDone(DriverNavigator.this, true);
                            }
                        } else if (text.startsWith("准备出发")) {
                            if (!DriverNavigator.isSafetyTtsDone(DriverNavigator.this)) {
                                // Keeps the text up to and including "发", then a comma, the safety
                                // text and everything after index 4: "准备出发,全程5公里" becomes "准备出发" +
                                // "," + safety text + ",全程5公里".
                                text = text.substring(0, text.indexOf("发") + 1) + "," + PerformanceMonitor.getInstance().getSafetyTtsContent() + text.substring(4);
                                DriverNavigator.setSafetyTtsDone(DriverNavigator.this, true);
                            }
                        } else {
                            //TTS播报头可能不包含开始导航、准备出发路语音
                            if (!DriverNavigator.isSafetyTtsDone(DriverNavigator.this)) {
                                // Prompts with neither opening get the safety text appended at the
                                // end.
                                text = text + PerformanceMonitor.getInstance().getSafetyTtsContent();
                                DriverNavigator.setSafetyTtsDone(DriverNavigator.this, true);
                            }
                        }
                    }
                    // The end-of-navigation prompt ("导航结束") gets the station text appended when
                    // endTipEnabled is set.
                    if (text.contains("导航结束") && endTipEnabled) {
                        text += PerformanceMonitor.getInstance().getStationTtsContent();
                    }
                    // Pending edits are applied before callSeq advances, so position-based edits
                    // match this prompt's sequence number, counted from 0 after startNavi.
                    String resultKey = DriverNavigator.applyPendingReplacements(DriverNavigator.this, text);
                    DriverNavigator.nextCallSeq(DriverNavigator.this);
                    if (useNewLogic) {
                        TtsPlayer.getInstance().speak(resultKey);
                    } else {
                        TtsPlayer.getInstance().speakCompat(resultKey);
                    }
                } else {
                    //-- 普通逻辑
                    if (!DriverNavigator.isPlaySoundEnabled(DriverNavigator.this)) {

                        // Non-running branch. Until playSoundEnabled is set, start and ready
                        // prompts replace the held text for this order, with one leading comma
                        // dropped, and all other prompts are discarded.
                        if ((soundStr.contains("开始导航")) || (soundStr.contains("准备出发"))) {
                            DriverNavigator.getExtraParams(DriverNavigator.this).remove(getOrderId());
                            if (soundStr.startsWith(",准备出发") || soundStr.startsWith(",开始导航")) {
                                soundStr = soundStr.substring(1);
                            }
                            DriverNavigator.getExtraParams(DriverNavigator.this).put(getOrderId(), soundStr);
                        }

                        return;
                    }

                    // The first spoken prompt without a start or ready phrase gets the "开始导航,"
                    // prefix and marks the start as recorded; in this branch the prefix is spoken.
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

        // Ignores null locations and locations arriving after the engine was released. With custom
        // views it stores the location and refreshes the speed view before checking tip points.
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

        // A yaw recalculation is announced to the Ajx side as NaviNeedRecalculate with source
        // driveManager.Yaw and also posted as an event; the traffic-jam handler below sends only
        // the Ajx message and the log.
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

        // Parallel-road status is handled by the ParallelRoadListener registered in initNaviView,
        // so this overload does nothing.
        @Override
        public void notifyParallelRoad(int parallelRoadStatus) {
        }

        // Records remaining distance and time, builds per-via remaining data when not in way-point
        // mode, reports it to startCallback and, with custom views, refreshes route info, traffic
        // bar and next-turn icon.
        @Override
        public void onNaviInfoUpdate(NaviInfo naviInfo) {
            if (naviInfo == null) {
                return;
            }
            SdkLogger.getInstance().debug("MyNaviListener.onNaviInfoUpdate RouteRemainTime:" + naviInfo.getPathRetainTime() + " RouteRemainDis:" + naviInfo.getPathRetainDistance() + " mOrderStatusJsFunctionCallback:" + DriverNavigator.getStartCallback(DriverNavigator.this), null);
            DriverNavigator.setPathRetainDistance(DriverNavigator.this, naviInfo.getPathRetainDistance());
            DriverNavigator.setPathRetainTime(DriverNavigator.this, naviInfo.getPathRetainTime());

            JSONArray passParams = null;

            try {
                // Each via index is looked up in getRoutePoints; if that list is null or shorter
                // than the index, the lookup throws, the outer catch runs and normalWayPoint is
                // left out of the report.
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

            // startCallback is set by reportRouteProgress and cleared by clearCancelCallback and
            // destroy.
            if (DriverNavigator.getStartCallback(DriverNavigator.this) != null) {
                JSONObject returnParams = new JSONObject();
                try {
                    returnParams.put("orderId", getOrderId());
                    returnParams.put("remainingDistance", naviInfo.getPathRetainDistance());
                    returnParams.put("estimatedTime", naviInfo.getPathRetainTime());
                    // normalWayPoint is added only when at least one via entry was built.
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

        // Stores the engine's path id, which checkTipTrigger compares with the tip list's path id,
        // then tracks, logs and reports the success.
        @Override
        public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
            long routeId = DriverNavigator.getNavi(DriverNavigator.this).getNaviPath().getPathid();
            DriverNavigator.getNaviPathId(DriverNavigator.this).set(routeId);

            int callType = result.getCalcRouteType();
            // Type 200 is not tracked here; onSelectRouteId sends the same tracking event with
            // types "200-1" and "200-2".
            if (callType != 200) {

                try {
                    JSONObject jSon = new JSONObject();
                    jSon.put("type", callType + "");
                    jSon.put("orderid", getOrderId());
                    jSon.put("orderstate", getOrderStatus());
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

            // Tracking and logging above run even after destroy; the callbacks below do not.
            if (DriverNavigator.isDestroyed(DriverNavigator.this)) {
                return;
            }
            // Marks the route as ready (isLocationReady true), which stops reCalculateRoute from
            // recalculating until a status change or failure clears it.
            DriverNavigator.setRouteUpdating(DriverNavigator.this, true);
            // calcCallback gets true here and false on failure, and the custom views get bridge
            // type 3 with "1" or "0" to match.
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
            // The failure toast and tracking run before the destroyed check; the ready flag is
            // cleared so a later reCalculateRoute calculates again.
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

            if (DriverNavigator.isDestroyed(DriverNavigator.this)) {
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

        // Logs the start only.
        @Override
        public void onStartNavi(int nNaviType) {
            Map<String, String> map = new ArrayMap<>();
            map.put("action", "onStartNavi");
            map.put("orderId", getOrderId());
            SdkLogger.logEvent("sdk", "sdk_onStartNavi", map);
            if (DriverNavigator.isDestroyed(DriverNavigator.this)) {

            }
        }

        // Arrival resets the layout and posts onStopNavi even after destroy; the arrival event and
        // the bridge type 10 message follow only while the page is alive.
        @Override
        public void onArriveDestination() {
            Map<String, String> map = new ArrayMap<>();
            map.put("action", "Navi.arriveDestination");
            map.put("orderId", getOrderId());
            SdkLogger.logEvent("sdk", "sdk_callback", map);
            SdkLogger.getInstance().debug(String.valueOf(this) + " exitRouteActivity onArriveDestination:", null);
            resetNaviLayout();

            NaviEventCenter.getInstance().post("onStopNavi", null);
            if (DriverNavigator.isDestroyed(DriverNavigator.this)) {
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

        // settingCallback receives the weak flag; with custom views the flag is stored and sent as
        // bridge type 2.
        @Override
        public void onGpsSignalWeak(boolean isWeak) {
            if (DriverNavigator.isDestroyed(DriverNavigator.this)) {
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
            if (DriverNavigator.isDestroyed(DriverNavigator.this)) {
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
            if (DriverNavigator.isDestroyed(DriverNavigator.this)) {
                return;
            }
            NaviEventCenter.getInstance().post("onInitNaviFailure", null);
        }

        // The older engine result overloads only clear the shared calculation flag.
        @Override
        public void onCalculateRouteSuccess(int[] tPathID) {
            DriverNavigator.getNaviActive().set(false);
        }

        @Override
        public void onCalculateRouteFailure(int errorInfo) {
            DriverNavigator.getNaviActive().set(false);
        }

        // Notify type 20 clears every pending handler message and posted runnable, including the
        // 60 s retry and any delayed yaw upload. If route switching is not paused and the status
        // already has an upload, the engine's current path then takes the yaw route.
        @Override
        public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
            boolean jamStatus = 20 == aMapNaviRouteNotifyData.getNotifyType();
            if (jamStatus && DriverNavigator.getHandler(DriverNavigator.this) != null) {
                DriverNavigator.getHandler(DriverNavigator.this).removeCallbacksAndMessages(null);
            }
            if (jamStatus && !routeSwitchPaused && !DriverNavigator.isNavigating(DriverNavigator.this)) {
                DriverNavigator.updateRoutePath(DriverNavigator.this, DriverNavigator.getNavi(DriverNavigator.this).getNaviPath());
            }
            if (DriverNavigator.isDestroyed(DriverNavigator.this)) {
                return;
            }
            // The route callback receives callbackType "2" with the notify fields.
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

        // errorCallback, exposed as getRouteChangeCallback, gets type 1 with mode 0 to hide and
        // mode 1 to show; the 3D cross handlers below send the same shape.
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
            // showCrossView sends the custom-view message and logs; type "0" hides.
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

        // The array overload is ignored; lane display uses the single-info overload below.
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
            showModeCrossView(null, "0");
        }

        // With custom views, replaces any previous cross overlay with one built from crossAttr and
        // the arrow resource, feeds it the model picture, and hands the generated bitmap to
        // showModeCrossView when generation reports error 0.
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
                    // The new overlay is stored before setImageMode and setData, which read it
                    // back through the accessor.
                    DriverNavigator.setCrossOverlay(DriverNavigator.this,
                            DriverNavigator.getNaviView(DriverNavigator.this).getMap()
                                    .addCrossOverlay(new CrossOverlayOptions().setAttribute(DriverNavigator.getCrossAttr(DriverNavigator.this))
                                            .setRes(BitmapFactory.decodeResource(context.getResources(),
                                                    R.drawable.amap_navi_vector3d_arrow_in))));
                    DriverNavigator.getCrossOverlay(DriverNavigator.this).setImageMode(true);
                    DriverNavigator.getCrossOverlay(DriverNavigator.this).setData(aMapModelCross.getPicBuf1());
                    DriverNavigator.getCrossOverlay(DriverNavigator.this).setGenerateCrossImageListener(new CrossOverlay.GenerateCrossImageListener() {
                        @Override
                        public void onGenerateComplete(Bitmap bitmap, int errorCode) {
                            // The handler check keeps a result that arrives after destroy cleared
                            // the handler's work from reaching showModeCrossView with an error
                            // result.
                            if (DriverNavigator.getHandler(DriverNavigator.this) != null && errorCode == 0) {
                                showModeCrossView(bitmap, "1");
                            }
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        // Applies point-camera speed styling. It returns when camera tips are off, an interval
        // section is active or no cameras were given. For camera types 0 and 10 it compares the
        // current speed with the camera limit and switches the camera view between warning and
        // normal style, each style applied once per change.
        @Override
        public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfo) {
            if (!cameraTipEnabled) {
                return;
            }
            if (DriverNavigator.isInSpeedCheckSection(DriverNavigator.this)){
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

                        // Camera types other than 0 and 10 are skipped.
                        if (cameraType == 0 || cameraType == 10) {
                            DriverNavigator.setCameraSpeedLimit(DriverNavigator.this, cameraSpeed);
                            // A missing camera view ends the whole method, so later cameras in the
                            // array are not processed.
                            if (NaviViewManager.getInstance().getCameraView() == null) {
                                return;
                            }
                            TextView residueDistanceTextView = NaviViewManager.getInstance().getCameraView().getmTextView();
                            View circleImageView = NaviViewManager.getInstance().getCameraView().getmCircleView();
                            // currentSpeed comes from updateSpeed, which runs only with custom
                            // views. Over the limit, overSpeedTime is refreshed and the warning
                            // style is applied within 500 m: with limit 60 and speed 72, a camera
                            // at 400 m warns, while one at 600 m only refreshes the time.
                            if (DriverNavigator.getCurrentSpeed(DriverNavigator.this) > DriverNavigator.getCameraSpeedLimit(DriverNavigator.this)) {
                                DriverNavigator.setOverSpeedTime(DriverNavigator.this, System.currentTimeMillis());
                                if (cameraDistance <= 500 && !DriverNavigator.isCameraWarningShown(DriverNavigator.this)) {
                                    residueDistanceTextView.setTextColor(Color.parseColor(NaviViewManager.getInstance().getWarnTextColor()));
                                    residueDistanceTextView.setBackground(NaviViewManager.getInstance().createBackground(DriverNavigator.this.pageContext, NaviViewManager.getInstance().getWarnBackground()));
                                    circleImageView.setVisibility(View.VISIBLE);
                                    NaviViewManager.getInstance().startScaleAnimation(circleImageView, 1.14f);
                                    DriverNavigator.setCameraWarningShown(DriverNavigator.this, true);
                                    DriverNavigator.setCameraNormalShown(DriverNavigator.this, false);
                                    try {
                                        DriverNavigator.setCameraInfoType(DriverNavigator.this, 0);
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
                                // At or under the limit the normal style is applied once and the
                                // warning flag cleared, with a type 14 message carrying "0".
                                if(!DriverNavigator.isCameraNormalShown(DriverNavigator.this)){
                                    residueDistanceTextView.setTextColor(Color.parseColor(NaviViewManager.getInstance().getNormalTextColor()));
                                    residueDistanceTextView.setBackground(NaviViewManager.getInstance().createBackground(DriverNavigator.this.pageContext, NaviViewManager.getInstance().getNormalBackground()));
                                    circleImageView.setVisibility(View.GONE);
                                    circleImageView.clearAnimation();
                                    DriverNavigator.setCameraWarningShown(DriverNavigator.this, false);
                                    DriverNavigator.setCameraNormalShown(DriverNavigator.this, true);
                                    try {
                                        DriverNavigator.setCameraInfoType(DriverNavigator.this, 0);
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

        // Handles interval speed cameras. Type 0 is ignored and the start and end camera values
        // are stored. Type 2 shows the section view in warning or normal style depending on
        // average versus reasonable speed, and type 3 ends the section and restores the
        // point-camera view.
        @Override
        public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo2, int type) {
            if (!cameraTipEnabled) {
             return;
            }
            if (type == 0) {
                return;
            }
            if (aMapNaviCameraInfo != null) {
                DriverNavigator.setIntervalAverageSpeed(DriverNavigator.this, aMapNaviCameraInfo.getAverageSpeed());
                DriverNavigator.setStartCameraDistance(DriverNavigator.this, aMapNaviCameraInfo.getCameraDistance());
                DriverNavigator.setStartCameraSpeed(DriverNavigator.this, aMapNaviCameraInfo.getCameraSpeed());
                DriverNavigator.setIntervalCameraType(DriverNavigator.this, aMapNaviCameraInfo.getCameraType());
                DriverNavigator.setStartDistance(DriverNavigator.this, aMapNaviCameraInfo.getDistance());
                DriverNavigator.setIntervalRemainDistance(DriverNavigator.this, aMapNaviCameraInfo.getIntervalRemainDistance());
                DriverNavigator.setIntervalReasonableSpeed(DriverNavigator.this, aMapNaviCameraInfo.getReasonableSpeedInRemainDist());
                DriverNavigator.setStartCameraX(DriverNavigator.this, aMapNaviCameraInfo.getX());
                DriverNavigator.setStartCameraY(DriverNavigator.this, aMapNaviCameraInfo.getY());
            }
            if (aMapNaviCameraInfo2 != null) {
                DriverNavigator.setEndAverageSpeed(DriverNavigator.this, aMapNaviCameraInfo2.getAverageSpeed());
                DriverNavigator.setEndCameraDistance(DriverNavigator.this, aMapNaviCameraInfo2.getCameraDistance());
                DriverNavigator.setEndCameraSpeed(DriverNavigator.this, aMapNaviCameraInfo2.getCameraSpeed());
                DriverNavigator.setEndCameraType(DriverNavigator.this, aMapNaviCameraInfo2.getCameraType());
                DriverNavigator.setEndDistance(DriverNavigator.this, aMapNaviCameraInfo2.getDistance());
                DriverNavigator.setEndRemainDistance(DriverNavigator.this, aMapNaviCameraInfo2.getIntervalRemainDistance());
                DriverNavigator.setEndReasonableSpeed(DriverNavigator.this, aMapNaviCameraInfo2.getReasonableSpeedInRemainDist());
                DriverNavigator.setEndCameraX(DriverNavigator.this, aMapNaviCameraInfo2.getX());
                DriverNavigator.setEndCameraY(DriverNavigator.this, aMapNaviCameraInfo2.getY());
            }
            switch (type) {
                case 1:


                    break;
                case 2:
                    // Section styling runs only when the start camera type is 8 and the average
                    // speed is positive.
                    if (DriverNavigator.getIntervalCameraType(DriverNavigator.this) == 8) {
                        if (DriverNavigator.getIntervalAverageSpeed(DriverNavigator.this) > 0) {
                            DriverNavigator.setInSpeedCheckSection(DriverNavigator.this, true);
                            //如果view被回收或者被销毁，则不继续执行
                            if (NaviViewManager.getInstance().getCameraView() == null) {
                                return;
                            }
                            // Warning when the average speed is above the reasonable speed,
                            // applied once until the other style has been shown: 90 against 80
                            // warns, 80 against 80 uses the normal style.
                            if (DriverNavigator.getIntervalAverageSpeed(DriverNavigator.this) > DriverNavigator.getIntervalReasonableSpeed(DriverNavigator.this) && !DriverNavigator.isIntervalWarningShown(DriverNavigator.this)) {
                                View circleImageView = NaviViewManager.getInstance().getCameraView().getmCircleView();
                                if (circleImageView.getVisibility() == View.VISIBLE) {
                                    circleImageView.setVisibility(View.GONE);
                                    circleImageView.clearAnimation();
                                }
                                TextView residueDistanceTextView = NaviViewManager.getInstance().getCameraView().getmTextView();
                                TextView residueDistanceTipTextView = NaviViewManager.getInstance().getCameraView().getSectionResidueDistanceText();
                                RelativeLayout rectangleBackgroundLayout = NaviViewManager.getInstance().getCameraView().getmRoundRectLayout();
                                RelativeLayout residueDistanceLayout = NaviViewManager.getInstance().getCameraView().getAnimationLayout();
                                // Both layouts are made fully opaque; the normal style below sets
                                // the rectangle to 0.8.
                                rectangleBackgroundLayout.setAlpha(1.0f);
                                residueDistanceLayout.setAlpha(1.0f);
                                rectangleBackgroundLayout.setBackgroundColor(Color.parseColor(NaviViewManager.getInstance().getIntervalWarnColor()));
                                residueDistanceLayout.setBackgroundColor(Color.parseColor(NaviViewManager.getInstance().getIntervalWarnColor()));
                                residueDistanceTextView.setTextColor(Color.parseColor(NaviViewManager.getInstance().getWarnTextColor()));
                                // 1000 m or more uses the kilometre label ("剩余公里") and less uses
                                // the metre label ("剩余米"); 1500 m gives the kilometre label.
                                if (DriverNavigator.getIntervalRemainDistance(DriverNavigator.this) >= 1000) {
                                    residueDistanceTipTextView.setText("剩余公里");
                                } else {
                                    residueDistanceTipTextView.setText("剩余米");
                                }
                                // The large text shows the average speed.
                                residueDistanceTextView.setText(String.valueOf(DriverNavigator.getIntervalAverageSpeed(DriverNavigator.this)));
                                residueDistanceTextView.setPadding(0, (int) DimensionUtils.standardUnitToPixelPrecise(20), 0, 0);
                                residueDistanceTextView.setBackground(NaviViewManager.getInstance().createBackground(DriverNavigator.this.pageContext, NaviViewManager.getInstance().getIntervalWarnBackground()));
                                if (rectangleBackgroundLayout.getVisibility() == View.GONE) {
                                    NaviViewManager.getInstance().getCameraView().getSectionParentLayout().setVisibility(View.VISIBLE);
                                    NaviViewManager.getInstance().showSection(rectangleBackgroundLayout, NaviViewManager.getInstance().getSectionSize(), residueDistanceLayout);
                                }
                                // The scale animation runs only when animation is enabled in
                                // NaviViewManager.
                                if (residueDistanceLayout.getVisibility() == View.GONE &&
                                        NaviViewManager.getInstance().isAnimationDisabled() == false) {
                                    residueDistanceLayout.setVisibility(View.VISIBLE);
                                    NaviViewManager.getInstance().startScaleAnimation(residueDistanceLayout, 1.07f);
                                }
                                DriverNavigator.setIntervalNormalShown(DriverNavigator.this, false);
                                DriverNavigator.setIntervalWarningShown(DriverNavigator.this, true);
                                try {
                                    DriverNavigator.setCameraInfoType(DriverNavigator.this, 1);
                                    JSONObject message = new JSONObject();
                                    message.put("type", 14);
                                    JSONObject messageData = new JSONObject();
                                    messageData.put("value", "1");
                                    message.put("data", messageData);
                                    BridgeMessenger.getInstance().send(message.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (DriverNavigator.getIntervalAverageSpeed(DriverNavigator.this) <= DriverNavigator.getIntervalReasonableSpeed(DriverNavigator.this) && !DriverNavigator.isIntervalNormalShown(DriverNavigator.this)) {
                                View circleImageView = NaviViewManager.getInstance().getCameraView().getmCircleView();
                                if (circleImageView.getVisibility() == View.VISIBLE) {
                                    circleImageView.setVisibility(View.GONE);
                                    circleImageView.clearAnimation();
                                }
                                // Point-camera tips are turned off while the section shows the
                                // normal style; type 3 turns them back on.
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
                                if (DriverNavigator.getIntervalRemainDistance(DriverNavigator.this) >= 1000) {
                                    residueDistanceTipTextView.setText("剩余公里");
                                } else {
                                    residueDistanceTipTextView.setText("剩余米");
                                }
                                residueDistanceTextView.setText(String.valueOf(DriverNavigator.getIntervalAverageSpeed(DriverNavigator.this)));
                                residueDistanceTextView.setBackground(NaviViewManager.getInstance().createBackground(DriverNavigator.this.pageContext, NaviViewManager.getInstance().getIntervalNormalBackground()));
                                // The animated layout is hidden in the normal style and shown only
                                // for warnings.
                                if (residueDistanceLayout.getVisibility() == View.VISIBLE) {
                                    residueDistanceLayout.setVisibility(View.GONE);
                                    residueDistanceLayout.clearAnimation();
                                }
                                if (rectangleBackgroundLayout.getVisibility() == View.GONE) {
                                    NaviViewManager.getInstance().getCameraView().getSectionParentLayout().setVisibility(View.VISIBLE);
                                    NaviViewManager.getInstance().showSection(rectangleBackgroundLayout, NaviViewManager.getInstance().getSectionSize(), null);
                                }
                                DriverNavigator.setIntervalNormalShown(DriverNavigator.this, true);
                                DriverNavigator.setIntervalWarningShown(DriverNavigator.this, false);
                                try {
                                    DriverNavigator.setCameraInfoType(DriverNavigator.this, 1);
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
                            // Refreshed on every type 2 update whichever style is shown; the
                            // labels are replaced only when their text differs.
                            NaviViewManager.getInstance().getCameraView().getmTextView().setText(String.valueOf(DriverNavigator.getIntervalAverageSpeed(DriverNavigator.this)));
                            NaviViewManager.getInstance().getCameraView().getSectionResidueDistanceTip().setText(CameraHelper.formatSectionTip(DriverNavigator.getIntervalRemainDistance(DriverNavigator.this)));
                            if (DriverNavigator.getIntervalRemainDistance(DriverNavigator.this) >= 1000) {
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
                // Ends the section: clears section and camera flags and overSpeedTime so the next
                // camera starts fresh, then restores the point-camera view and sends type 14 with
                // "0".
                case 3:
                    DriverNavigator.setIntervalNormalShown(DriverNavigator.this, false);
                    DriverNavigator.setIntervalWarningShown(DriverNavigator.this, false);
                    DriverNavigator.setInSpeedCheckSection(DriverNavigator.this, false);
                    DriverNavigator.setOverSpeedTime(DriverNavigator.this, 0L);
                    DriverNavigator.setCameraWarningShown(DriverNavigator.this, false);
                    DriverNavigator.setCameraNormalShown(DriverNavigator.this, false);
                    NaviViewManager.getInstance().setCameraTipEnabled(true);
                    if (NaviViewManager.getInstance().getCameraView() == null) {
                        return;
                    }
                    TextView residueDistanceTextView = NaviViewManager.getInstance().getCameraView().getmTextView();
                    // The point-camera layout uses bottom padding instead of the section's top
                    // padding.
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
                        DriverNavigator.setCameraInfoType(DriverNavigator.this, 0);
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

        // These engine callbacks are not used by this page and do nothing.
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

    /**
     * Static, so every instance shares it; calculation callbacks on any instance clear it.
     */
    public static AtomicBoolean naviActive = new AtomicBoolean(false);
    public int callSeq;
    public JsFunctionCallback speedCallback;
    public JsFunctionCallback stopCallback;
    public JsFunctionCallback routeCallback;
    public JsFunctionCallback naviInfoCallback;
    public LinearLayout naviView;
    public int retryCount;
    public MapViewHolder mapView;
    public int endAverageSpeed;
    public int startCameraDistance;
    public int endCameraDistance;
    public JsFunctionCallback settingCallback;
    public int startCameraSpeed;
    public JsFunctionCallback trafficCallback;
    public int endCameraSpeed;
    public View customMiddleView;
    public JsFunctionCallback switchRoadCallback;
    public int endCameraType;
    public int startDistance;
    public int endDistance;
    public int endReasonableSpeed;
    public double startCameraX;
    public double averageSpeed;
    public double startCameraY;
    public int laneSelection;
    public int mapType = 0;
    public boolean safetyTtsDone = false;
    public boolean naviTransition = false;
    public boolean inNaviView = false;
    public int intervalCameraType = 0;
    public int intervalRemainDistance = 0;
    public int endRemainDistance = 0;
    public int intervalReasonableSpeed = 0;
    public int cameraSpeedLimit = 0;
    public int mSelectedRouteId = -1;
    /**
     * When true, accepting the declaration does not start navigation, service mode uses order mode
     * 1 and waiting mode leaves the route manager's mode unchanged.
     */
    public boolean simulating = false;
    /**
     * On loss of network it marks networkLost, shows a toast and starts the 60 s retry timer; on
     * the next state change while networkLost is set it calls reCalculateRoute.
     */
    public NetworkMonitor.NetworkListener mNetworkListener = new NetworkMonitor.NetworkListener() {
        @Override
        public void onStateChanged(NetworkMonitor.NetworkState networkState) {
            ArrayMap arrayMap = new ArrayMap();
            arrayMap.put("action", "networkStateChanged");
            arrayMap.put("isInNavi", "" + DriverNavigator.this.isNaviRunning());
            arrayMap.put("type", "" + networkState);
            arrayMap.put("hasCountDownNetwork", "" + DriverNavigator.isNetworkLost(DriverNavigator.this));
            SdkLogger.logEvent("sdk", "network_state", arrayMap);
            if (networkState == NetworkMonitor.NetworkState.NONE) {
                DriverNavigator.setNetworkLost(DriverNavigator.this, true);
                ToastHelper.showShort(ResourceUtil.getString(R.string.error_network_failure_retry));
                DriverNavigator.this.resetTimeout();
            } else if (DriverNavigator.isNetworkLost(DriverNavigator.this)) {
                DriverNavigator.this.reCalculateRoute();
            }
        }
    };
    public boolean firstNaviInfo = true;
    /**
     * Last lane and cross state shown in the custom views; destroy resets them.
     */
    public String laneInfoType = "0";
    public AMapNaviCross currentCross = null;
    public String crossType = "0";
    public Bitmap crossBitmap = null;
    public String crossBitmapType = "0";
    public RelativeLayout mMiddleContainer = null;
    /**
     * 1 when custom views replace the default navigation view and 0 otherwise; applyNaviSettings
     * sets it and logs it.
     */
    public int mPendingOps = 0;
    /**
     * Guards the custom middle view so it is added to mMiddleContainer once per navigation session
     * and removed when navigation ends.
     */
    public boolean mCustomViewAttached = false;
    /**
     * Receives navigation-view events: angle and map type changes, back and settings clicks, show
     * mode, overview and view-mode changes.
     */
    public NaviListener mNaviViewListener = new NaviListener() {
        @Override
        public void onAngleModeChanged(MapViewHolder.NaviAngleMode naviAngleMode) {
            ArrayMap arrayMap = new ArrayMap();
            arrayMap.put("action", "sdk.changeTrackMode");
            arrayMap.put("type", "" + naviAngleMode);
            arrayMap.put("state", PerformanceMonitor.getInstance().getMapDataCache().getString("caption", ""));
            SdkLogger.logEvent("sdk", "sdk_callback", arrayMap);
        }

        @Override
        public void onMapTypeChanged(MapViewHolder.MapTypeCode mapTypeCode) {
            // Map type 3 maps to mode 1 and any other type to 2; the change is published, applied
            // and logged only when the mode differs from the stored one.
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

        // Back leaves navigation: zero margins, a 10 ms delayed switch to view mode 0, phase 2,
        // and resetNaviState, which records the current status in excludedModes so later routes
        // for it take the yaw path.
        @Override
        public boolean onNaviBackClick() {
            DriverNavigator.this.containerLayoutParams.setMargins(0, 0, 0, 0);
            DriverNavigator.getRootLayout(DriverNavigator.this).setLayoutParams(DriverNavigator.this.containerLayoutParams);
            DriverNavigator.getRootLayout(DriverNavigator.this).postDelayed(new Runnable() {
                @Override
                public void run() {
                    DriverNavigator.getNaviView(DriverNavigator.this).switchViewMode(0);
                }
            }, 10L);
            // Drops the setting panel view so it is inflated again next time.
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
            // Bridge type 9 is sent for show mode 1, 8 for show mode 2 and 7 for any other mode.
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
            // Entering show mode 1 during navigation widens the route line to 36 units once; the
            // overview button below sets 32 and clears inNaviView.
            if (currentShowMode == 1 && DriverNavigator.this.isNaviRunning() && !DriverNavigator.getInNaviView(DriverNavigator.this)) {
                DriverNavigator.setInNaviView(DriverNavigator.this, true);
                DriverNavigator.this.mapConfig.routeLineWidth(CameraHelper.toPixel(DriverNavigator.getAjxContext(DriverNavigator.this).getNativeContext(), 36));
                DriverNavigator.getRouteOverlay(DriverNavigator.this).bindRenderer(DriverNavigator.this.mapConfig);
                DriverNavigator.getNaviView(DriverNavigator.this).setOptions(DriverNavigator.getRouteOverlay(DriverNavigator.this));
                DriverNavigator.getNaviView(DriverNavigator.this).getNaviView().setNaviShowMode(1);
            }
            if (DriverNavigator.this.customViewEnabled) {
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
            DriverNavigator.this.mapConfig.routeLineWidth(CameraHelper.toPixel(DriverNavigator.getAjxContext(DriverNavigator.this).getNativeContext(), 32));
            DriverNavigator.getRouteOverlay(DriverNavigator.this).bindRenderer(DriverNavigator.this.mapConfig);
            DriverNavigator.getNaviView(DriverNavigator.this).setOptions(DriverNavigator.getRouteOverlay(DriverNavigator.this));
        }

        // A non-zero code is an error: it is logged, onNaviError is posted, the error is uploaded
        // with fromType "sctx" for module 1 or "navi" otherwise, and nothing else changes. Module
        // 1 enters navigation mode; other modules leave it.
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
                DriverNavigator.this.mapConfig.routeLineWidth(CameraHelper.toPixel(DriverNavigator.getAjxContext(DriverNavigator.this).getNativeContext(), 36));
                DriverNavigator.getRouteOverlay(DriverNavigator.this).bindRenderer(DriverNavigator.this.mapConfig);
                DriverNavigator.getNaviView(DriverNavigator.this).setOptions(DriverNavigator.getRouteOverlay(DriverNavigator.this));
                DriverNavigator.getNaviView(DriverNavigator.this).getNaviView().setNaviShowMode(1);
                DriverNavigator.this.naviState = 1;
                // Clears delayedRefresh and applies padding from the actionName JSON through
                // applyPadding(1).
                DriverNavigator.setNeedRouteRefresh(DriverNavigator.this, false);
                DriverNavigator.updateNaviMode(DriverNavigator.this, 1);
                // Without a pending page the start is posted; otherwise pendingPage is parsed as
                // {"path", "param"}, the path resolved against the current JS directory, and that
                // page opened with the param.
                if (DriverNavigator.getPendingPage(DriverNavigator.this) == null) {
                    NaviEventCenter.getInstance().post("onStartNavi", null);
                    NaviEventCenter.getInstance().notifyNaviState(true, "");
                } else {
                    try {
                        NaviEventCenter.getInstance().notifyNaviPhase(0);
                        JSONObject jSONObject5 = new JSONObject(DriverNavigator.getPendingPage(DriverNavigator.this));
                        String optString = jSONObject5.optString("path");
                        String optString2 = jSONObject5.optString("param");
                        String resolvePath = DriverNavigator.resolvePath(DriverNavigator.this, optString);
                        NaviEventCenter.getInstance().notifyNaviState(true, resolvePath);
                        DriverNavigator.sendNaviEvent(DriverNavigator.this, resolvePath, optString2);
                    } catch (JSONException e4) {
                        e4.printStackTrace();
                    }
                }
                if (DriverNavigator.this.customViewEnabled) {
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
                // The custom middle view is attached once, using crossLayoutParams, until leaving
                // navigation removes it.
                if (!DriverNavigator.getCustomViewAttached(DriverNavigator.this)) {
                    DriverNavigator.setCustomViewAttached(DriverNavigator.this, true);
                    DriverNavigator.setCustomMiddleView(DriverNavigator.this, DriverNavigator.getRouteStateHelper(DriverNavigator.this).getCustomMiddleView());
                    if (DriverNavigator.getCustomMiddleView(DriverNavigator.this) != null) {
                        DriverNavigator.getCustomMiddleView(DriverNavigator.this).setLayoutParams(DriverNavigator.getCustomViewParams(DriverNavigator.this));
                        DriverNavigator.this.mMiddleContainer.addView(DriverNavigator.getCustomMiddleView(DriverNavigator.this));
                    }
                }
            } else {
                // During an order-point transition with lane selection 1, leaving navigation
                // re-applies navigation settings instead and returns, so the view stays in
                // navigation.
                if (DriverNavigator.getIsNaviTransition(DriverNavigator.this) && DriverNavigator.getLaneSelection(DriverNavigator.this) == 1) {
                    DriverNavigator.setIsNaviTransition(DriverNavigator.this, false);
                    DriverNavigator.applyNaviMode(DriverNavigator.this, 1);
                    return;
                }
                DriverNavigator.this.mapConfig.routeLineWidth(CameraHelper.toPixel(DriverNavigator.getAjxContext(DriverNavigator.this).getNativeContext(), 32));
                DriverNavigator.getRouteOverlay(DriverNavigator.this).bindRenderer(DriverNavigator.this.mapConfig);
                DriverNavigator.getNaviView(DriverNavigator.this).setOptions(DriverNavigator.getRouteOverlay(DriverNavigator.this));
                // Leaving navigation narrows the line back to 32 units and clears container
                // margins through applyPadding(0).
                DriverNavigator.this.naviState = 0;
                NaviEventCenter.getInstance().post("onStopNavi", null);
                DriverNavigator.updateNaviMode(DriverNavigator.this, 0);
                // Switches NaviActivity through tabs 0 to 3 in order.
                Activity current = AppContext.getActivity();
                if (current instanceof NaviActivity) {
                    NaviActivity naviActivity = (NaviActivity) current;
                    naviActivity.switchTab(0);
                    naviActivity.switchTab(1);
                    naviActivity.switchTab(2);
                    naviActivity.switchTab(3);
                }
                NaviEventCenter.getInstance().notifyNaviState(false, null);
                if (DriverNavigator.this.customViewEnabled) {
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
                // The event center callback receives 1 if traffic is shown on the map and 0
                // otherwise.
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
    /**
     * Sentinels that do not match a real icon type, so the first next-turn update draws.
     */
    public int lastIconType = -9999;
    public int defaultNaviState = -9999;
    public Bitmap iconBitmap = null;

    /**
     * When bindsNaviViewLater returns true, the view listener, info window adapter and padding
     * setup are left to bindDriverView.
     */
    public DriverNavigator(IAjxContext ajxContext, AMap aMap, NaviViewWrapper naviViewWrapper, RelativeLayout relativeLayout, String naviCallback) {
        super(ajxContext, aMap, true, naviCallback);
        initNaviView(ajxContext, naviViewWrapper, relativeLayout, bindsNaviViewLater());
    }

    public static boolean setSafetyTtsDone(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.safetyTtsDone = z;
        return z;
    }

    public static AVectorCrossAttr getCrossAttr(DriverNavigator driverNavigator) {
        return driverNavigator.crossAttr;
    }

    public static boolean setInSpeedCheckSection(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.inSpeedCheckSection = z;
        return z;
    }

    public static NaviViewWrapper getNaviView(DriverNavigator driverNavigator) {
        return driverNavigator.mNaviView;
    }

    /**
     * The static accessors below let the inner listener classes read and write this instance's
     * fields; setters return the value they assigned.
     */
    public static String applyPendingReplacements(DriverNavigator driverNavigator, String str) {
        return driverNavigator.applyPendingReplacements(str);
    }

    public static AtomicLong getNaviPathId(DriverNavigator driverNavigator) {
        return driverNavigator.naviPathId;
    }

    /**
     * Post-increment: returns the sequence number of the prompt being spoken and then advances it.
     */
    public static int nextCallSeq(DriverNavigator driverNavigator) {
        return driverNavigator.callSeq++;
    }

    public static JsFunctionCallback getNaviInfoCallback(DriverNavigator driverNavigator) {
        return driverNavigator.naviInfoCallback;
    }

    public static JsFunctionCallback getCalcCallback(DriverNavigator driverNavigator) {
        return driverNavigator.calcCallback;
    }

    public static Map getLatLngLabels(DriverNavigator driverNavigator) {
        return driverNavigator.latLngLabels;
    }

    public static float setPathRetainDistance(DriverNavigator driverNavigator, float f) {
        driverNavigator.pathRetainDistance = f;
        return f;
    }

    public static String setCalcRouteTag(DriverNavigator driverNavigator, String str) {
        driverNavigator.calcRouteTag = str;
        return str;
    }

    public static long setPathRetainTime(DriverNavigator driverNavigator, long j) {
        driverNavigator.pathRetainTime = j;
        return j;
    }

    public static boolean isNetworkLost(DriverNavigator driverNavigator) {
        return driverNavigator.networkLost;
    }

    /**
     * Route points from the route manager as JSON, or null.
     */
    public static JSONArray getRouteArray(DriverNavigator driverNavigator) {
        return driverNavigator.getRoutePoints();
    }

    public static boolean setNetworkLost(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.networkLost = z;
        return z;
    }

    public static boolean getIsSimulating(DriverNavigator driverNavigator) {
        return driverNavigator.simulating;
    }

    public static com.autonavi.common.Callback getCallback(DriverNavigator driverNavigator) {
        return driverNavigator.completeCallback;
    }

    public static boolean setIsSimulating(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.simulating = z;
        return z;
    }

    /**
     * Reads isNaviReady, set by setNaviActive.
     */
    public static boolean getNaviEnabled(DriverNavigator driverNavigator) {
        return driverNavigator.isNaviReady;
    }

    public static int getCameraSpeedLimit(DriverNavigator driverNavigator) {
        return driverNavigator.cameraSpeedLimit;
    }

    public static void startNavi(DriverNavigator driverNavigator, String str, JsFunctionCallback jsFunctionCallback) {
        driverNavigator.startNavi(str, jsFunctionCallback);
    }

    public static int setCameraSpeedLimit(DriverNavigator driverNavigator, int i) {
        driverNavigator.cameraSpeedLimit = i;
        return i;
    }

    public static IAjxContext getAjxContext(DriverNavigator driverNavigator) {
        return driverNavigator.ajxContext;
    }

    public static int getCurrentSpeed(DriverNavigator driverNavigator) {
        return driverNavigator.currentSpeed;
    }

    /**
     * Returns the MapViewHolder whose renderer is rebound whenever the route line width changes.
     */
    public static MapViewHolder getRouteOverlay(DriverNavigator driverNavigator) {
        return driverNavigator.mapView;
    }

    public static NaviHandler getHandler(DriverNavigator driverNavigator) {
        return driverNavigator.delayHandler;
    }

    public static boolean setNeedRouteRefresh(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.delayedRefresh = z;
        return z;
    }

    public static long setOverSpeedTime(DriverNavigator driverNavigator, long j) {
        driverNavigator.overSpeedTime = j;
        return j;
    }

    /**
     * Forwards to applyPadding; mode 1 applies padding from actionName and other modes clear
     * margins.
     */
    public static void updateNaviMode(DriverNavigator driverNavigator, int i) {
        driverNavigator.applyPadding(i);
    }

    public static boolean isCameraWarningShown(DriverNavigator driverNavigator) {
        return driverNavigator.cameraWarningShown;
    }

    public static String getPendingPage(DriverNavigator driverNavigator) {
        return driverNavigator.pendingPage;
    }

    public static boolean setCameraWarningShown(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.cameraWarningShown = z;
        return z;
    }

    /**
     * Uploads the path as the common route for the current status.
     */
    public static void applyRoutePath(DriverNavigator driverNavigator, AMapNaviPath aMapNaviPath) {
        driverNavigator.uploadCommonRoute(aMapNaviPath);
    }

    public static boolean isCameraNormalShown(DriverNavigator driverNavigator) {
        return driverNavigator.cameraNormalShown;
    }

    public static String resolvePath(DriverNavigator driverNavigator, String str) {
        return driverNavigator.getJsAbsolutePath(str);
    }

    public static boolean setCameraNormalShown(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.cameraNormalShown = z;
        return z;
    }

    public static void sendNaviEvent(DriverNavigator driverNavigator, String str, Object obj) {
        driverNavigator.sendAjxPage(str, obj);
    }

    public static int setCameraInfoType(DriverNavigator driverNavigator, int i) {
        driverNavigator.cameraInfoType = i;
        return i;
    }

    public static boolean getCustomViewAttached(DriverNavigator driverNavigator) {
        return driverNavigator.mCustomViewAttached;
    }

    public static int getIntervalAverageSpeed(DriverNavigator driverNavigator) {
        return driverNavigator.intervalAverageSpeed;
    }

    public static boolean setCustomViewAttached(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.mCustomViewAttached = z;
        return z;
    }

    public static int setIntervalAverageSpeed(DriverNavigator driverNavigator, int i) {
        driverNavigator.intervalAverageSpeed = i;
        return i;
    }

    public static View getCustomMiddleView(DriverNavigator driverNavigator) {
        return driverNavigator.customMiddleView;
    }

    public static int setStartCameraDistance(DriverNavigator driverNavigator, int i) {
        driverNavigator.startCameraDistance = i;
        return i;
    }

    public static View setCustomMiddleView(DriverNavigator driverNavigator, View view) {
        driverNavigator.customMiddleView = view;
        return view;
    }

    public static int setStartCameraSpeed(DriverNavigator driverNavigator, int i) {
        driverNavigator.startCameraSpeed = i;
        return i;
    }

    /**
     * Returns the custom view helper, which is null after destroy.
     */
    public static NaviCustomView getRouteStateHelper(DriverNavigator driverNavigator) {
        return driverNavigator.customViews;
    }

    public static int getIntervalCameraType(DriverNavigator driverNavigator) {
        return driverNavigator.intervalCameraType;
    }

    /**
     * Returns crossLayoutParams, which also position the custom middle view.
     */
    public static RelativeLayout.LayoutParams getCustomViewParams(DriverNavigator driverNavigator) {
        return driverNavigator.crossLayoutParams;
    }

    public static int setIntervalCameraType(DriverNavigator driverNavigator, int i) {
        driverNavigator.intervalCameraType = i;
        return i;
    }

    public static boolean getIsNaviTransition(DriverNavigator driverNavigator) {
        return driverNavigator.naviTransition;
    }

    public static JsFunctionCallback getStopCallback(DriverNavigator driverNavigator) {
        return driverNavigator.stopCallback;
    }

    public static int setStartDistance(DriverNavigator driverNavigator, int i) {
        driverNavigator.startDistance = i;
        return i;
    }

    public static boolean setIsNaviTransition(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.naviTransition = z;
        return z;
    }

    /**
     * Stored in the "agree_navi_declare_info" preferences; isNaviDeclared reads it back with
     * default false.
     */
    public static void setAgreeNaviDeclare(boolean z) {
        new AppPreferences("agree_navi_declare_info").edit().putBoolean("agree_navi_declare", z).apply();
    }

    public static JsFunctionCallback getTrafficCallback(DriverNavigator driverNavigator) {
        return driverNavigator.trafficCallback;
    }

    public static int getIntervalRemainDistance(DriverNavigator driverNavigator) {
        return driverNavigator.intervalRemainDistance;
    }

    public static int getLaneSelection(DriverNavigator driverNavigator) {
        return driverNavigator.laneSelection;
    }

    public static JsFunctionCallback getRouteCallback(DriverNavigator driverNavigator) {
        return driverNavigator.routeCallback;
    }

    public static int setIntervalRemainDistance(DriverNavigator driverNavigator, int i) {
        driverNavigator.intervalRemainDistance = i;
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
        return driverNavigator.containerView;
    }

    public static boolean setYawUploadIdle(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.yawUploadIdle = z;
        return z;
    }

    public static int getIntervalReasonableSpeed(DriverNavigator driverNavigator) {
        return driverNavigator.intervalReasonableSpeed;
    }

    /**
     * Runs the yaw upload logic for the path.
     */
    public static void updateRoutePath(DriverNavigator driverNavigator, AMapNaviPath aMapNaviPath) {
        driverNavigator.checkYawDeviation(aMapNaviPath);
    }

    /**
     * Post-increment of mRouteSeq, the delayed yaw upload multiplier.
     */
    public static int nextRequestSeq(DriverNavigator driverNavigator) {
        return driverNavigator.mRouteSeq++;
    }

    public static int setIntervalReasonableSpeed(DriverNavigator driverNavigator, int i) {
        driverNavigator.intervalReasonableSpeed = i;
        return i;
    }

    public static View setNaviOverlayView(DriverNavigator driverNavigator, View view) {
        driverNavigator.customNaviView = view;
        return view;
    }

    public static void sendNaviStatus(DriverNavigator driverNavigator, boolean z, String str, JSONObject jSONObject) {
        driverNavigator.uploadNaviResult(z, str, jSONObject);
    }

    public static double setStartCameraX(DriverNavigator driverNavigator, double d) {
        driverNavigator.startCameraX = d;
        return d;
    }

    /**
     * Records the current status in excludedModes.
     */
    public static void resetNaviState(DriverNavigator driverNavigator) {
        driverNavigator.recordOrderState();
    }

    public static double setStartCameraY(DriverNavigator driverNavigator, double d) {
        driverNavigator.startCameraY = d;
        return d;
    }

    public static boolean getInNaviView(DriverNavigator driverNavigator) {
        return driverNavigator.inNaviView;
    }

    public static void handleException(DriverNavigator driverNavigator, Exception e) {
        driverNavigator.uploadRouteError(e);
    }

    public static int setEndAverageSpeed(DriverNavigator driverNavigator, int i) {
        driverNavigator.endAverageSpeed = i;
        return i;
    }

    public static boolean setInNaviView(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.inNaviView = z;
        return z;
    }

    public static int getUploadFailDelay(DriverNavigator driverNavigator) {
        return driverNavigator.uploadFailDelay;
    }

    public static int setEndCameraDistance(DriverNavigator driverNavigator, int i) {
        driverNavigator.endCameraDistance = i;
        return i;
    }

    public static int getMapType(DriverNavigator driverNavigator) {
        return driverNavigator.mapType;
    }

    public static boolean isDestroyed(DriverNavigator driverNavigator) {
        return driverNavigator.destroyed;
    }

    public static int setEndCameraSpeed(DriverNavigator driverNavigator, int i) {
        driverNavigator.endCameraSpeed = i;
        return i;
    }

    public static int setMapType(DriverNavigator driverNavigator, int i) {
        driverNavigator.mapType = i;
        return i;
    }

    public static JsFunctionCallback getSettingCallback(DriverNavigator driverNavigator) {
        return driverNavigator.settingCallback;
    }

    public static int setEndCameraType(DriverNavigator driverNavigator, int i) {
        driverNavigator.endCameraType = i;
        return i;
    }

    /**
     * Forwards to showWaitInfo, which needs bottomBar to have been inflated by setWaitRoute.
     */
    public static void applyNaviRequest(DriverNavigator driverNavigator, NaviRouteRequest naviRouteRequest) {
        driverNavigator.showWaitInfo(naviRouteRequest);
    }

    public static AtomicBoolean getNaviActive() {
        return naviActive;
    }

    public static int setEndDistance(DriverNavigator driverNavigator, int i) {
        driverNavigator.endDistance = i;
        return i;
    }

    /**
     * Forwards to checkTipTrigger.
     */
    public static void updateLocation(DriverNavigator driverNavigator, AMapNaviLocation aMapNaviLocation) {
        driverNavigator.checkTipTrigger(aMapNaviLocation);
    }

    public static int getEndRemainDistance(DriverNavigator driverNavigator) {
        return driverNavigator.endRemainDistance;
    }

    public static boolean isPlaySoundEnabled(DriverNavigator driverNavigator) {
        return driverNavigator.playSoundEnabled;
    }

    public static int setEndRemainDistance(DriverNavigator driverNavigator, int i) {
        driverNavigator.endRemainDistance = i;
        return i;
    }

    public static boolean isNaviQuietMode(DriverNavigator driverNavigator) {
        return driverNavigator.naviQuietMode;
    }

    public static int setEndReasonableSpeed(DriverNavigator driverNavigator, int i) {
        driverNavigator.endReasonableSpeed = i;
        return i;
    }

    public static DriverRouteManager getBridge(DriverNavigator driverNavigator) {
        return driverNavigator.routeManager;
    }

    /**
     * True while the current status has no recorded upload.
     */
    public static boolean isNavigating(DriverNavigator driverNavigator) {
        return driverNavigator.isNaviModeAllowed();
    }

    public static JsFunctionCallback getStartCallback(DriverNavigator driverNavigator) {
        return driverNavigator.startCallback;
    }

    /**
     * Writes isLocationReady, the route-ready flag read by startNavi and reCalculateRoute.
     */
    public static boolean setRouteUpdating(DriverNavigator driverNavigator, boolean z) {
        driverNavigator.isLocationReady = z;
        return z;
    }

    public static boolean isInSpeedCheckSection(DriverNavigator driverNavigator) {
        return driverNavigator.inSpeedCheckSection;
    }

    public IAjxContext getAjxContext() {
        return ajxContext;
    }

    /**
     * Number of yaw uploads sent immediately before scheduleYawRoute switches to delayed uploads;
     * loaded from cloud configuration.
     */
    public int yawThreshold;
    /**
     * Cross overlay created by showModeCross; the next call removes it before creating another.
     */
    public CrossOverlay mCrossOverlay;
    // Callbacks
    public JsFunctionCallback mNaviTipCallback;
    public int naviStatus;
    public NaviViewWrapper mNaviView;
    public int viewIndex;
    public double endCameraX;
    public Poi mStartPoi = null;
    public Poi mEndPoi = null;
    /**
     * Set at the end of destroy; many callbacks and beginNavigation return early once it is true.
     */
    public boolean destroyed = false;
    /**
     * Set once TtsPlayer.prepare has run or scheduleSpeakRoute has spoken; initNaviView starts it
     * at false.
     */
    public boolean ttsStarted = false;
    /**
     * Set when status 65000 arrives and required before the safety text is added to prompts.
     */
    public boolean arrivedFlag = false;
    /**
     * Custom view helper; null after destroy, so callers check it first.
     */
    public NaviCustomView customViews = new NaviCustomView(this);
    /**
     * Handles retry messages 0 and 1 and cross bitmaps (message 7), and runs delayed work for this
     * page; destroy clears it.
     */
    public NaviHandler delayHandler = new NaviHandler(this);

    /**
     * Start-recorded map; getExtraParams below returns the held-prompt map.
     */
    public static HashMap getStartParams(DriverNavigator navi) {
        return navi.mRouteOptions;
    }

    public static double setEndCameraX(final DriverNavigator navi, final double value) {
        return (navi.endCameraX = value);
    }

    public static HashMap getExtraParams(final DriverNavigator navi) {
        return navi.calcRouteMap;
    }

    public static double setEndCameraY(final DriverNavigator navi, final double value) {
        return (navi.endCameraY = value);
    }

    public static boolean isNaviStarted(final DriverNavigator navi) {
        return navi.naviStarted;
    }

    public static boolean isIntervalWarningShown(final DriverNavigator navi) {
        return navi.intervalWarningShown;
    }

    public static boolean setNaviStarted(final DriverNavigator navi, final boolean value) {
        return (navi.naviStarted = value);
    }

    public static boolean setIntervalWarningShown(final DriverNavigator navi, final boolean value) {
        return (navi.intervalWarningShown = value);
    }

    public static boolean isTtsStarted(final DriverNavigator navi) {
        return navi.ttsStarted;
    }

    public static boolean isIntervalNormalShown(final DriverNavigator navi) {
        return navi.intervalNormalShown;
    }

    public static boolean setTtsStarted(final DriverNavigator navi, final boolean value) {
        return (navi.ttsStarted = value);
    }

    public static boolean setIntervalNormalShown(final DriverNavigator navi, final boolean value) {
        return (navi.intervalNormalShown = value);
    }

    /**
     * Reads arrivedFlag, set when status 65000 arrives.
     */
    public static boolean isAutoChange(final DriverNavigator navi) {
        return navi.arrivedFlag;
    }

    /**
     * Returns errorCallback, which receives cross and show-mode notifications.
     */
    public static JsFunctionCallback getRouteChangeCallback(final DriverNavigator navi) {
        return navi.errorCallback;
    }

    /**
     * The persisted driverAutoNavi string, empty when unset.
     */
    public static String getDriverAutoNavi(final DriverNavigator navi) {
        return navi.getDriverAutoNavi();
    }

    public static CrossOverlay getCrossOverlay(final DriverNavigator navi) {
        return navi.mCrossOverlay;
    }

    public static boolean isNaviDeclared() {
        return new AppPreferences("agree_navi_declare_info").getBoolean("agree_navi_declare", false);
    }

    public static boolean isSafetyTtsDone(final DriverNavigator navi) {
        return navi.safetyTtsDone;
    }

    public static CrossOverlay setCrossOverlay(final DriverNavigator navi, final CrossOverlay crossOverlay) {
        return (navi.mCrossOverlay = crossOverlay);
    }

    /**
     * Handles a POI update: sets the end POI and its icon from jsonObject, decides on a route
     * re-upload when b is true, then passes the order and POIs to the route manager and refreshes.
     */
    @Override
    public void onPoiListUpdated(final List<Poi> poiList, final JSONObject jsonObject, final boolean b,
                              final String mCurrentAddress) {
        try {
            if (jsonObject != null) {
                final double optDouble = jsonObject.optDouble("lon");
                final double optDouble2 = jsonObject.optDouble("lat");
                this.mEndPoi = new Poi(null, new LatLng(optDouble2, optDouble), null);
                final String optString = jsonObject.optString("icon");
                // The loaded icon replaces the current end marker's icon and is stored in
                // mapConfig so later end markers use it too.
                if (!TextUtils.isEmpty(optString)) {
                    final Bitmap bitmap = BitmapLoader.loadBitmap(this.pageContext, optString);
                    if (bitmap != null) {
                        final Marker endMarker = this.routeManager.getEndMarker();
                        final BitmapDescriptor fromBitmap = BitmapDescriptorFactory.fromBitmap(bitmap);
                        if (endMarker != null) {
                            endMarker.setIcon(fromBitmap);
                        }
                        this.mapConfig.endPointIcon(fromBitmap);
                    }
                }
            }
            // Same address: if the status allows it, the engine's current path is uploaded as the
            // common route tagged setNormalWayPoint_route. New address: the status is removed from
            // excludedModes so the next calculated route uploads as common again.
            if (b) {
                if (mCurrentAddress.equals(this.currentAddress)) {
                    if (this.canRecalculateRoute()) {
                        final AMapNaviPath naviPath = this.naviEngine.getNaviPath();
                        this.calcRouteTag = "setNormalWayPoint_route";
                        this.uploadCommonRoute(naviPath);
                    }
                } else if (this.excludedModes != null && this.excludedModes.contains(this.getOrderStatus())) {
                    this.excludedModes.remove(Integer.valueOf(this.getOrderStatus()));
                }
            }
            // Stored after the comparison so the next update compares against this one.
            this.currentAddress = mCurrentAddress;
            this.poiList = poiList;
            // The start POI is the one set by setEndpoints or updateOrderPoints; only the end POI
            // changes here.
            this.routeManager.updateOrder(this.orderProperty, this.mStartPoi, this.mEndPoi, poiList);
            this.routeManager.refresh();
        } catch (AMapException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Converts the route manager's route coordinates into [{latitude, longitude}, ...], in the
     * manager's order; returns null when the manager has none.
     */
    public final JSONArray getRoutePoints() {
        final List<LatLng> points = this.routeManager.getRouteLatLngs();
        if (points != null) {
            final JSONArray array = new JSONArray();
            for (int i = 0; i < points.size(); ++i) {
                final LatLng latLng = points.get(i);
                final Double lat = latLng.latitude;
                final Double lon = latLng.longitude;
                final JSONObject obj = new JSONObject();
                try {
                    obj.put("latitude", lat);
                    obj.put("longitude", lon);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                array.put(obj);
            }
            return array;
        }
        return null;
    }

    /**
     * Stores the callback even when s is empty or rejected, then replaces the tip table only for a
     * list belonging to the current order.
     */
    @Override
    public void registerTipList(final String s, final JsFunctionCallback mNaviTipCallback) {
        this.mNaviTipCallback = mNaviTipCallback;
        if (!TextUtils.isEmpty(s)) {
            try {
                final JSONObject jsonObject = new JSONObject(s);
                final String optString = jsonObject.optString("path_id");
                final String optString2 = jsonObject.optString("orderId");
                final String optString3 = jsonObject.optString("yaw_notice_list");
                // optString yields "null" for a JSON null value, so both "null" and empty strings
                // are rejected.
                if (!"null".equals(optString2) && !TextUtils.isEmpty(optString2) && optString2.equals(this.getOrderId()) &&
                        !"null".equals(optString3) && !TextUtils.isEmpty(optString3)) {
                    this.latLngLabels.clear();
                    // One object is reused across items, but its toString is taken at each put, so
                    // each stored value keeps the tipContent and showTip it had at that moment.
                    final JSONObject jsonObject2 = new JSONObject();
                    final JSONArray jsonArray = new JSONArray(optString3);
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final JSONObject jsonObject3 = new JSONObject(jsonArray.getString(i));
                        final String optString4 = jsonObject3.optString("start");
                        final String optString5 = jsonObject3.optString("end");
                        jsonObject2.put("tipContent", jsonObject3.optString("tipContent"));
                        if (!TextUtils.isEmpty(optString4)) {
                            final JSONObject jsonObject4 = new JSONObject(optString4);
                            jsonObject2.put("showTip", true);
                            // An item's start point fires with showTip true and its end point with
                            // showTip false: {"start":{...},"end":{...},"tipContent":"X"} yields
                            // two entries.
                            this.latLngLabels.put(new LatLng(jsonObject4.optDouble("lat"), jsonObject4.optDouble("lon")), jsonObject2.toString());
                        }
                        if (!TextUtils.isEmpty(optString5)) {
                            final JSONObject jsonObject5 = new JSONObject(optString5);
                            jsonObject2.put("showTip", false);
                            this.latLngLabels.put(new LatLng(jsonObject5.optDouble("lat"), jsonObject5.optDouble("lon")), jsonObject2.toString());
                        }
                    }
                    // An unparsable path_id leaves tipPathId unchanged after the table was
                    // replaced, so the new tips do not fire until a valid id arrives; the
                    // exception is caught below.
                    this.tipPathId.set(Long.parseLong(optString));
                }
            } catch (JSONException | NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
    }

    public int getOrderStatus() {
        return this.status;
    }

    /**
     * Returns at once after destroy. Stores pendingPage and actionName for onViewModeChange and
     * applyPadding, shows the declaration page or starts navigation, and reports to
     * completeCallback whether the declaration was already accepted.
     */
    @Override
    public void beginNavigation(final String actionName, final JsFunctionCallback naviTipCallback, final com.autonavi.common.Callback completeCallback, final String pendingPage) {
        if (this.destroyed) {
            return;
        }
        this.pendingPage = pendingPage;
        this.actionName = actionName;
        final boolean naviDeclared = isNaviDeclared();
        if (!naviDeclared) {
            this.showNaviDeclaration(actionName, naviTipCallback);
        } else {
            this.startNavi(actionName, naviTipCallback);
        }
        // Assigned after the declaration page opens; its listeners read completeCallback when
        // pressed, so they see this value.
        this.completeCallback = completeCallback;
        completeCallback.callback(naviDeclared);
    }

    public SCTXNaviViewOptions getNaviViewOptions() {
        return this.mapView.getNaviViewOptions();
    }

    @Override
    public void setDisplayMode(final int mapFlag) {
        if (this.routeManager != null) {
            this.routeManager.setDisplayMode(mapFlag);
        }
    }

    /**
     * Resets yaw counters and reads upload settings from cloud configuration, turning seconds into
     * milliseconds: a delay of 5 becomes 5000.
     */
    public final void applyNaviConfig(final AppPreferences preferences) {
        this.yawCount = 0;
        this.yawUploadIdle = true;
        this.mRouteSeq = 1;
        final CloudConfig.RouteUploadConfig routeUploadConfig = CloudConfig.getRouteUploadConfig();
        this.uploadFailDelay = routeUploadConfig.uploadFailingRouteDelayTime * 1000;
        this.yawThreshold = routeUploadConfig.yawThreshold;
        this.yawUploadDelay = routeUploadConfig.yawUploadTimeCoefficient * 1000;
        this.uploadNotCommonYawRoute = routeUploadConfig.isUploadNotCommonYawRoute;
        this.uploadYawRoute = routeUploadConfig.isUploadRoute530;
    }

    // Fires the first stored tip whose point lies within the configured distance of the current location.
    public final void checkTipTrigger(final AMapNaviLocation aMapNaviLocation) {
        // Handles at most one location per second: after one at 10 000 ms, a fix at 10 800 ms is
        // skipped.
        try {
            final Long time = aMapNaviLocation.getTime();
            if (time - this.lastLocationTime.get() < 1000) {
                return;
            }
            this.lastLocationTime.set(time);
            // Needs a non-empty tip table registered for the current path.
            if (this.latLngLabels == null || this.latLngLabels.size() <= 0 || this.tipPathId.get() != this.naviPathId.get()) {
                return;
            }
            final NaviLatLng coord = aMapNaviLocation.getCoord();
            final LatLng latLng = new LatLng(coord.getLatitude(), coord.getLongitude());
            final Iterator<Map.Entry<LatLng, String>> iterator = this.latLngLabels.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry<LatLng, String> entry = iterator.next();
                // Distance is truncated to whole metres and must be strictly below tipDistance:
                // with 200, a point 150.7 m away fires and one 200 m away does not. The fired
                // entry is removed so it fires once, and only the first match per location fires.
                if ((int) AMapUtils.calculateLineDistance(entry.getKey(), latLng) < this.tipDistance.get() && this.mNaviTipCallback != null) {
                    this.mNaviTipCallback.callback(entry.getValue());
                    iterator.remove();
                    return;
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void setNaviText(final String text) {
        if (this.customViews != null) {
            this.customViews.setLabelText(text);
        }
    }

    /**
     * Builds the page: configures cross overlay attributes, registers this page with
     * BridgeMessenger, creates the route manager with order, ETA, camera and refresh settings,
     * attaches engine listeners, applies the current status, styles start and end markers, then
     * shows the map view.
     */
    public final void initNaviView(final IAjxContext ajxContext, final NaviViewWrapper mNaviView, final RelativeLayout containerView, final boolean b) {
        if (this.customViewEnabled) {
            this.windowManager.getDefaultDisplay().getMetrics(this.displayMetrics);
            // The cross area spans the screen width and 6/11 of it in height: 1080 px wide gives a
            // 1080 × 589 rectangle.
            this.crossAttr.stAreaRect = new Rect(0, 0, this.displayMetrics.widthPixels, this.displayMetrics.widthPixels * 6 / 11);
            this.crossAttr.stAreaColor = Color.argb(217, 95, 95, 95);
            this.crossAttr.fArrowBorderWidth = DimensionUtils.dipToPixel(this.context, 22.0f);
            this.crossAttr.stArrowBorderColor = Color.argb(0, 0, 50, 20);
            this.crossAttr.fArrowLineWidth = DimensionUtils.dipToPixel(this.context, 18.0f);
            this.crossAttr.stArrowLineColor = Color.argb(255, 255, 253, 65);
            this.crossAttr.dayMode = true;
        }
        // BridgeMessenger is pointed at this page, its navi view and map config, so the messages
        // sent elsewhere go to the current page.
        BridgeMessenger.getInstance().setNavigator(this);
        BridgeMessenger.getInstance().setNaviView(mNaviView);
        BridgeMessenger.getInstance().setOverlayHelper(this.mapConfig);
        this.mNaviView = mNaviView;
        this.ajxContext = ajxContext;
        this.containerView = containerView;
        // The holder starts with the default view disabled; applyNaviSettings enables it when
        // custom views are off.
        this.mapView = new MapViewHolder();
        this.mapView.setDefaultViewEnabled(false);
        this.mapView.bindRenderer(this.mapConfig);
        // With deferred binding (b true) the view listener is set in bindDriverView instead.
        if (!b) {
            this.mNaviView.setNaviViewListener(this.mNaviViewListener);
        }
        // 60 dp square, positioned later by applyNaviSettings.
        this.crossLayoutParams = new RelativeLayout.LayoutParams(DimenUtil.dp2px(AppContext.getActivity(), 60), DimenUtil.dp2px(AppContext.getActivity(), 60));
        this.ttsStarted = false;
        // Outside the publish environment, a "pre" preference other than -1 selects the test mode
        // number, and mode 1 is used otherwise.
        final int int1 = Integer.parseInt(this.addressHelper.getString("pre", "-1"));
        Integer.parseInt(this.addressHelper.getString("test", "-1"));
        if (!"publish".equals(serverkey.getEnv())) {
            if (int1 != -1) {
                SCTXTestConfig.setTestEnable(true, int1);
            } else {
                SCTXTestConfig.setTestEnable(true, 1);
            }
            SCTXTestConfig.setTestKey("");
            SdkLogger.getInstance().debug("\u8bbe\u7f6e\u5f00\u5e73key\uff1aSCTXTestConfig.setTestKey()", null);
        }
        // The keep-alive setting comes from cloud configuration.
        final boolean sctxLongLinkEnabled = CloudConfig.isSctxLongLinkEnabled();
        SCTXConfig.setKeepAliveEnable(sctxLongLinkEnabled);
        SdkLogger.getInstance().debug("SCTXConfig.setKeepAliveEnable(" + sctxLongLinkEnabled + ")", null);
        this.routeManager = new DriverRouteManager(mNaviView, this.context, this.mapConfig, b);
        this.routeManager.setMapFlag(this.mapFlag);
        this.routeManager.setEnabled(true);
        this.routeManager.setOnSelectRouteListener(this.selectRouteListener);
        // naviType 1 selects route mode 1 with single-route display; other types use mode 2 with
        // single-route display off.
        this.routeManager.setRouteMode((this.naviType == 1) ? 1 : 2);
        this.routeManager.setSingleRoute(this.naviType == 1);
        final AppPreferences preferences = new AppPreferences(AppPreferences.PrefFile.APP_Cloud_Config);
        int etaMode = CloudConfig.getEtaMode();
        this.tipDistance.set(CloudConfig.getHighYawTipsDistance());
        SdkLogger.getInstance().debug("DriverRouteManager etaMode: " + etaMode + " serviceType: " + this.serviceType + " mIsCarSharingOrder:" + this.carSharingOrder, null);
        // ETA mode 1 is kept only for car-sharing orders when cloud configuration asks for it;
        // every other case uses 0.
        if (etaMode == 1 && this.carSharingOrder) {
            etaMode = 1;
        } else {
            etaMode = 0;
        }
        this.routeManager.setEtaMode(this.context, etaMode);
        // Yaw counters and upload settings are loaded before the route is submitted below.
        this.applyNaviConfig(preferences);
        this.routeManager.setCameraMode(this.cameraMode);
        // With a via point, setEndpointsWithVia makes the via point the end POI.
        if (this.viaPoint != null) {
            this.setEndpointsWithVia(this.orderProperty, this.initialStart, this.viaPoint, this.initialEnd);
        } else {
            this.setEndpoints(this.orderProperty, this.initialStart, this.initialEnd);
        }
        // Seconds become milliseconds; 0 or less keeps the manager's default interval.
        if (this.refreshSeconds > 0) {
            this.routeManager.setRefreshInterval(this.refreshSeconds * 1000);
        }
        this.routeManager.setDriverRouteCallback(this.driverRouteCallback);
        if (!b) {
            this.routeManager.setInfoWindowAdapter(this.infoWindowAdapter);
        }
        try {
            this.naviEngine = AMapNavi.getInstance(ajxContext.getNativeContext());
        } catch (AMapException ex) {
            ex.printStackTrace();
        }
        // Navigation location is enabled while the route-ready flag is false, which it is on a new
        // page.
        if (!this.isLocationReady) {
            LocationManager.getInstance().setNaviLocationEnabled(true);
        }
        // Parallel-road changes go to the stop callback, the custom views and the log.
        this.naviEngine.addParallelRoadListener(this.parallelRoadListener = new ParallelRoadListener() {
            @Override
            public void notifyParallelRoad(final AMapNaviParallelRoadStatus aMapNaviParallelRoadStatus) {
                if (aMapNaviParallelRoadStatus == null) {
                    return;
                }
                final int getmParallelRoadStatusFlag = aMapNaviParallelRoadStatus.getmParallelRoadStatusFlag();
                final int getmElevatedRoadStatusFlag = aMapNaviParallelRoadStatus.getmElevatedRoadStatusFlag();
                // The stop callback gets the parallel and elevated road flags only while the order
                // is active (orderState 1 or 3); the bridge message and log are sent regardless.
                if (getStopCallback(DriverNavigator.this) != null && DriverNavigator.this.isOrderActive()) {
                    getStopCallback(DriverNavigator.this).callback(getmParallelRoadStatusFlag, getmElevatedRoadStatusFlag);
                }
                if (DriverNavigator.this.customViewEnabled) {
                    try {
                        final JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", 13);
                        final JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("flag", getmParallelRoadStatusFlag);
                        jsonObject2.put("hwflag", getmElevatedRoadStatusFlag);
                        jsonObject.put("data", jsonObject2);
                        BridgeMessenger.getInstance().send(jsonObject.toString());
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                final ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
                arrayMap.put("action", "notifyParallelRoad");
                arrayMap.put("orderId", DriverNavigator.this.getOrderId());
                arrayMap.put("flag", "" + getmParallelRoadStatusFlag);
                arrayMap.put("hwflag", "" + getmElevatedRoadStatusFlag);
                SdkLogger.logEvent("sdk", "notify_parallel_road", arrayMap);
            }
        });
        try {
            final DriverNavigator session = OrderStateManager.getInstance().getNavigator(this.getOrderId());
            if (session != null) {
                // The engine comes from AMapNavi.getInstance, so the adapter left by an earlier
                // navigator for the same order id is removed first, keeping one adapter per order.
                this.naviEngine.removeAMapNaviListener(((DriverNavigator) session).naviListenerAdapter);
                SdkLogger.getInstance().debug("mAMapNavi.removeAMapNaviListener:" + session, null);
            }
        } catch (Exception obj) {
            obj.printStackTrace();
        }
        // The adapter wraps naviListener; destroy removes this same adapter.
        this.naviEngine.addAMapNaviListener(this.naviListenerAdapter = new NaviListenerAdapter(this.naviListener));
        // Applies the base status now that the route manager exists; lastOrderState starts at 0,
        // so any non-zero status passes the duplicate check.
        this.onOrderStatusChanged(this.status);
        if (!b) {
            this.setMapPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
        }
        // destroy removes this network listener.
        NetworkMonitor.register(this.context, this.mNetworkListener);
        // Way points parsed before this point are handed to the manager, and the default way-point
        // markers are hidden because parseWayPoints draws its own.
        if (this.wayPointList != null && this.wayPointList.size() > 0) {
            this.routeManager.setWayPoints(this.wayPointList);
            this.mapConfig.setWayPointVisible(false);
        }
        // The car marker uses z-index 251 and the start and end markers take successive values
        // from mRequestCode; car-sharing orders hide start and end markers.
        if (this.routeManager.getCarMarker() != null) {
            ((Marker) this.routeManager.getCarMarker()).setClickable(false);
            ((Marker) this.routeManager.getCarMarker()).setZIndex(this.getCalcRouteType("car"));
        }
        if (this.routeManager.getStartMarker() != null) {
            this.routeManager.getStartMarker().setClickable(false);
            this.routeManager.getStartMarker().setZIndex(this.getCalcRouteType("startEnd"));
            this.routeManager.getStartMarker().setAnchor((float) this.startAnchorX, (float) this.startAnchorY);
            if (this.carSharingOrder) {
                this.routeManager.getStartMarker().setVisible(false);
            }
        }
        if (this.routeManager.getEndMarker() != null) {
            this.routeManager.getEndMarker().setClickable(false);
            this.routeManager.getEndMarker().setZIndex(this.getCalcRouteType("startEnd"));
            this.routeManager.getEndMarker().setAnchor((float) this.endAnchorX, (float) this.endAnchorY);
            if (this.carSharingOrder) {
                this.routeManager.getEndMarker().setVisible(false);
            }
        }
        // The map view starts in view mode 0; navigation view is entered through
        // applyNaviSettings.
        this.mNaviView.setOptions(this.mapView);
        this.mNaviView.switchViewMode(0);
    }

    /**
     * Creates POIs only for non-null points, so a null keeps the previous POI, then submits the
     * order.
     */
    public void setEndpoints(final OrderProperty orderProperty, final LatLng latLng, final LatLng latLng2) {
        if (latLng != null) {
            this.mStartPoi = new Poi(null, latLng, null);
        }
        if (latLng2 != null) {
            this.mEndPoi = new Poi(null, latLng2, null);
        }
        this.orderProperty = orderProperty;
        this.submitOrder();
    }

    /**
     * Moves the car marker and refreshes the route manager for each new location.
     */
    @Override
    public void onLocationChanged(final LatLng latLng) {
        this.currentLatLng = latLng;
        this.routeManager.setCarPosition(latLng);
        this.routeManager.refresh();
    }

    /**
     * The second point, the via point from initNaviView, becomes the end POI when present; the
     * third is used only without it.
     */
    public void setEndpointsWithVia(final OrderProperty orderProperty, final LatLng latLng, final LatLng latLng2, final LatLng latLng3) {
        if (latLng != null) {
            this.mStartPoi = new Poi(null, latLng, null);
        }
        if (latLng2 != null) {
            this.mEndPoi = new Poi(null, latLng2, null);
        } else if (latLng3 != null) {
            this.mEndPoi = new Poi(null, latLng3, null);
        }
        this.orderProperty = orderProperty;
        this.submitOrder();
    }

    @Override
    public void showNaviText(final String s) {
        if (this.customViews != null) {
            this.customViews.insertAction(this.pageContext, s);
        }
    }

    /**
     * Configures the view for entering navigation: custom or default views, traffic and cross
     * display, voice, caption, view mode and auto zoom from cached settings, margins and cross
     * layout, then switches into navigation view.
     */
    public final void applyNaviSettings(final int type) {
        // Type 0 installs the custom bottom and navi views into NaviActivity slots 0 and 1 and
        // clears slot 3.
        if (type == 0) {
            final Activity activity = AppContext.getActivity();
            if (activity instanceof NaviActivity) {
                final NaviActivity naviActivity = (NaviActivity) activity;
                naviActivity.setCustomView(0, this.customViews.getCustomNaviBottomView());
                naviActivity.setCustomView(1, this.customViews.getCustomNaviView());
                naviActivity.setCustomView(3, null);
            }
        }
        this.mNaviView.hideRoadNameContainer();
        // Custom views replace the default navigation view; the built-in cross display is turned
        // off in both cases.
        if (this.customViewEnabled) {
            this.mPendingOps = 1;
            this.mapView.setDefaultViewEnabled(false);
        } else {
            this.mPendingOps = 0;
            this.mapView.setDefaultViewEnabled(true);
        }
        this.mapView.setTrafficLineEnabled(true);
        this.mapView.setCrossDisplayEnabled(false);
        // "playsound" "3" sets quiet mode and stops speech; any other value clears quiet mode.
        if ("1".equals(PerformanceMonitor.getInstance().getMapDataCache().getString("playsound", ""))) {
            this.naviQuietMode = false;
        } else if ("2".equals(PerformanceMonitor.getInstance().getMapDataCache().getString("playsound", ""))) {
            this.naviQuietMode = false;
        } else if ("3".equals(PerformanceMonitor.getInstance().getMapDataCache().getString("playsound", ""))) {
            this.naviQuietMode = true;
            TtsPlayer.getInstance().stop();
        } else {
            this.naviQuietMode = false;
        }
        // "caption" "2" selects caption mode 1; other values select 0.
        if ("1".equals(PerformanceMonitor.getInstance().getMapDataCache().getString("caption", ""))) {
            this.mapView.setCaptionMode(0);
        } else if ("2".equals(PerformanceMonitor.getInstance().getMapDataCache().getString("caption", ""))) {
            this.mapView.setCaptionMode(1);
        } else {
            this.mapView.setCaptionMode(0);
        }
        // "viewMode" values 1, 2 and 3 map to 11, 12 and 13; anything else falls back to 11.
        if ("1".equals(PerformanceMonitor.getInstance().getMapDataCache().getString("viewMode", ""))) {
            this.mapView.setViewMode(11);
        } else if ("2".equals(PerformanceMonitor.getInstance().getMapDataCache().getString("viewMode", ""))) {
            this.mapView.setViewMode(12);
        } else if ("3".equals(PerformanceMonitor.getInstance().getMapDataCache().getString("viewMode", ""))) {
            this.mapView.setViewMode(13);
        } else {
            this.mapView.setViewMode(11);
        }
        // Auto zoom is on only for "autochange" "1".
        if ("1".equals(PerformanceMonitor.getInstance().getMapDataCache().getString("autochange", ""))) {
            this.mapView.setAutoChangeZoom(true);
        } else if ("0".equals(PerformanceMonitor.getInstance().getMapDataCache().getString("autochange", ""))) {
            this.mapView.setAutoChangeZoom(false);
        } else {
            this.mapView.setAutoChangeZoom(false);
        }
        // The middle container receives the custom middle view in onViewModeChange.
        this.mMiddleContainer = (RelativeLayout) this.mNaviView.getView().findViewById(R.id.navi_sdk_navi_container);
        final RelativeLayout relativeLayout = (RelativeLayout) this.mNaviView.getView().findViewById(R.id.navi_sdk_lbs_navi_middle_layout);
        // Rule 9 aligns the view to the parent's left and rule 3 places it below the middle
        // layout; margins are in pixels.
        this.crossLayoutParams.setMargins(25, 24, 0, 0);
        this.crossLayoutParams.addRule(9);
        this.crossLayoutParams.addRule(3, R.id.navi_sdk_lbs_navi_middle_layout);
        // Custom views reserve more margin: 150, 150, 400, 400 units against 150, 150, 350, 200.
        if (this.customViewEnabled) {
            this.mapConfig.margin((int) DimensionUtils.standardUnitToPixelPrecise(150.0f), (int) DimensionUtils.standardUnitToPixelPrecise(150.0f), (int) DimensionUtils.standardUnitToPixelPrecise(400.0f), (int) DimensionUtils.standardUnitToPixelPrecise(400.0f));
        } else {
            this.mapConfig.margin((int) DimensionUtils.standardUnitToPixelPrecise(150.0f), (int) DimensionUtils.standardUnitToPixelPrecise(150.0f), (int) DimensionUtils.standardUnitToPixelPrecise(350.0f), (int) DimensionUtils.standardUnitToPixelPrecise(200.0f));
        }
        this.mapView.bindRenderer(this.mapConfig);
        this.mNaviView.setOptions(this.mapView);
        // After setMapPadding went through the route manager, the switch waits 100 ms.
        if (this.delayedRefresh) {
            this.delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getNaviView(DriverNavigator.this).switchViewMode(1);
                }
            }, 100L);
        } else {
            this.mNaviView.switchViewMode(1);
        }
        // The setting panel is bound to this view and map holder so its choices apply here.
        NaviSettingPanel.getInstance(this.context).setMapController(this.mNaviView);
        NaviSettingPanel.getInstance(this.context).setSceneState(this.mapView);
        final ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
        arrayMap.put("action", "showDefaultNavi");
        arrayMap.put("type", "" + this.mPendingOps);
        SdkLogger.logEvent("sdk", "new_navi_view", arrayMap);
    }

    /**
     * Receives remaining distance and time; set by reportRouteProgress.
     */
    public JsFunctionCallback startCallback;
    public JsFunctionCallback arriveCallback;
    public int classifyType;
    public boolean isHighSpeedMode = false;
    public boolean isRouteReady = false;
    public boolean isArrived = false;
    public boolean mIsTrafficOn = true;
    /**
     * Base for start and end marker z-indexes; getCalcRouteType("startEnd") pre-increments it, so
     * the first value after a reset is 202.
     */
    public int mRequestCode = 201;

    @Override
    public void dispatchToJs(String str) {
        if (customViews != null) {
            customViews.showSlider(str);
        }
    }

    /**
     * True for orders in the pickup (1) or service (3) phase.
     */
    public boolean isOrderActive() {
        return this.orderState == 1 || this.orderState == 3;
    }

    /**
     * True when the current status is not yet recorded in excludedModes, including when the list
     * is null.
     */
    public final boolean isNaviModeAllowed() {
        if (this.excludedModes == null) {
            return true;
        } else {
            return !this.excludedModes.contains(Integer.valueOf(getOrderStatus()));
        }
    }

    /**
     * Stores the callback and replays the last remaining distance and time at once when both are
     * positive; before the first navigation update nothing is sent.
     */
    @Override
    public void reportRouteProgress(JsFunctionCallback jsFunctionCallback) {
        this.startCallback = jsFunctionCallback;
        if (this.pathRetainDistance > 0.0F && this.pathRetainTime > 0 && jsFunctionCallback != null) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("orderId", getOrderId());
                jSONObject.put("remainingDistance", this.pathRetainDistance);
                jSONObject.put("estimatedTime", this.pathRetainTime);
                this.startCallback.callback(jSONObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Navigation counts as running while NaviEventCenter reports it active.
     */
    public boolean isNaviRunning() {
        return NaviEventCenter.getInstance().isActive();
    }

    @Override
    public void clearExitCallback() {
        arriveCallback = null;
    }

    /**
     * A scheme-less URL is resolved against the directory of the current JS path, the prefix up to
     * and including its last '/'; URLs with a scheme, or an empty JS path, return the preprocessed
     * URL.
     */
    public final String getJsAbsolutePath(String str) {
        String preProcessUrl = PathUtils.preProcessUrl(str);
        String scheme = Uri.parse(preProcessUrl).getScheme();
        String jsPath = this.ajxContext.getJsPath();
        if (TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(jsPath)) {
            return PathUtils.processPath(jsPath.substring(0, jsPath.lastIndexOf("/") + 1), preProcessUrl);
        }
        return preProcessUrl;
    }

    @Override
    public void setPlaySound(boolean playSound) {
        playSoundEnabled = playSound;
    }

    /**
     * Cancels the retry timer and drops the held prompt and quiet mode.
     */
    public final void exitNavi() {
        delayHandler.removeMessages(0);
        calcRouteMap.remove(getOrderId());
        this.naviQuietMode = false;
        int exitType = NaviEventCenter.getInstance().getExitType();
        SdkLogger.getInstance().debug(this + " navi onExitPage:", null);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "exitNavi");
            jsonObject.put("orderId", getOrderId());
            jsonObject.put("byHand", exitType == 2);
            SdkLogger.logEvent("sdk", "sdk_exit_navi", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Exit type 2 is logged as by hand and also stops engine speech and TTS.
        if (exitType == 2) {
            try {
                AMapNavi.getInstance(AMapAppGlobal.getApplication()).stopSpeak();
            } catch (AMapException e) {
                e.printStackTrace();
            }
            TtsPlayer.getInstance().stop();
        }
    }

    /**
     * True when the engine exists, the status is 35000, 45000 or 65000, and that status has no
     * recorded upload.
     */
    public final boolean canRecalculateRoute() {
        if (naviEngine == null) {
            return false;
        }
        if (getOrderStatus() == 35000 || getOrderStatus() == 45000 || getOrderStatus() == 65000) {
            if (excludedModes == null) {
                return true;
            }
            if (!excludedModes.contains(Integer.valueOf(getOrderStatus()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onNaviEvent(int i) {
        switchParallelRoad(i);
    }

    /**
     * Mode 3 turns quiet mode on and stops speech; other modes turn it off. Either way the change
     * is logged.
     */
    public void reportBroadcastMode(int mode) {
        if (mode == 3) {
            this.naviQuietMode = true;
            TtsPlayer.getInstance().stop();
        } else {
            this.naviQuietMode = false;
        }

        Map<String, String> args = new ArrayMap();
        args.put("action", "onBroadcastModeChanged");
        args.put("mode", mode + "");
        args.put("isNaviQuietMode", this.naviQuietMode + "");
        args.put("isInNavi", isNaviRunning() + "");
        args.put("isPlaySound", playSoundEnabled + "");
        SdkLogger.logEvent("sdk", "sdk_playTTS", args);
    }

    @Override
    public void setTrafficCallback(JsFunctionCallback jsFunctionCallback) {
        this.trafficCallback = jsFunctionCallback;
    }

    /**
     * 播放导航开始语音。
     */
    public void scheduleSpeakRoute() {
        // Speaks the held start prompt. Posted to the handler, it runs after work already queued
        // there. If no start was recorded but a prompt is held and the start was not yet
        // announced, it stops current speech and speaks the prompt, with the safety text under the
        // same conditions as onGetNavigationText; either way it records the start.
        delayHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isSpeakQueued = CloudConfig.isAudioInQueueEnabled();
                String orderId = DriverNavigator.this.getOrderId();
                if (!DriverNavigator.getStartParams(DriverNavigator.this).containsKey(orderId)
                        && DriverNavigator.getExtraParams(DriverNavigator.this).containsKey(orderId)) {
                    if (!DriverNavigator.isNaviStarted(DriverNavigator.this)) {
                        String val = (String) DriverNavigator.getExtraParams(DriverNavigator.this).get(orderId);
                        DriverNavigator.setTtsStarted(DriverNavigator.this, true);
                        TtsPlayer.getInstance().stop();
                        // "准备出发,5公里" becomes "准备出发" + "," + safety text + ",5公里".
                        if (!TextUtils.isEmpty(val) && PerformanceMonitor.getInstance().getSafetyTtsSwitch() == 1
                                && DriverNavigator.isAutoChange(DriverNavigator.this)
                                && TextUtils.equals(DriverNavigator.getDriverAutoNavi(DriverNavigator.this), "true")) {
                            if (val.startsWith("开始导航")) {
                                String val2 = val.substring(0, val.indexOf("航") + 1);
                                val = val2 + "," + PerformanceMonitor.getInstance().getSafetyTtsContent() + val.substring(4);
                            } else if (val.startsWith("准备出发")) {
                                String val2 = val.substring(0, val.indexOf("发") + 1);
                                val = val2 + "," + PerformanceMonitor.getInstance().getSafetyTtsContent() + val.substring(4);
                            } else {
                                val += PerformanceMonitor.getInstance().getSafetyTtsContent();
                            }
                        }
                        // safetyTtsDone is set even when no safety text was added, so later
                        // prompts do not add it.
                        DriverNavigator.setSafetyTtsDone(DriverNavigator.this, true);
                        // Queued or immediate speech depending on a cloud flag.
                        if (isSpeakQueued) {
                            TtsPlayer.getInstance().speakQueued(val);
                        } else {
                            TtsPlayer.getInstance().speak(val);
                        }
                        DriverNavigator.setNaviStarted(DriverNavigator.this, true);
                    }
                    // Recording the start stops this held prompt from being spoken again.
                    DriverNavigator.getStartParams(DriverNavigator.this).put(orderId, "开始导航");
                }
            }
        });
    }


    /**
     * Ignores payloads without an order id or with state 0; otherwise applies the state, removes
     * old via markers and rebuilds way points for the route manager.
     */
    @Override
    public void updateOrder(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            String orderId = jsonObj.optString("orderId");
            int orderState = jsonObj.optInt("orderState");
            if (TextUtils.isEmpty(orderId) || orderState == 0) {
                return;
            }

            onOrderStatusChanged(orderState);
            if (this.markers != null && this.markers.size() > 0) {
                for (Marker marker : this.markers) {
                    marker.setVisible(false);
                    marker.remove();
                    marker.destroy();
                }
                this.markers.clear();
            }

            // parseWayPoints draws new markers and may move the camera before the manager gets the
            // list.
            parseWayPoints(jsonObj);
            this.routeManager.setWayPoints(wayPointList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the held start prompt and quiet mode and posts the "none" event.
     */
    public void resetOrder() {
        calcRouteMap.remove(getOrderId());
        this.naviQuietMode = false;
        NaviEventCenter.getInstance().post("none", null);
    }

    /**
     * Stores camera padding for status 55000, then moves the camera directly while orderState is 0
     * or hands the padding to the route manager afterwards.
     */
    @Override
    public void setMapPadding(int left, int top, int right, int bottom) {
        // Traffic visibility is read before the route manager refresh and set again afterwards
        // when it was off.
        mIsTrafficOn = map.isTrafficEnabled();

        // Only status 55000 keeps the bottom padding; setWaitRoute uses it to fit the wait route.
        if (getOrderStatus() == 55000) {
            this.cameraPadding = bottom;
        } else {
            this.cameraPadding = 0;
        }

        if (orderState == 0) {
            // Display mode 3 centres on the start POI at zoom 16 and needs mStartPoi to be set.
            if (this.displayMode != 3) {
                CameraHelper.update(map, context, locationManager, left, top, right, bottom);
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(mStartPoi.getCoordinate(), 16.0F));
            }
        } else if (this.routeManager != null) {
            // The route manager receives left, right, top, bottom in that order.
            this.routeManager.setMapPadding(left, right, top, bottom);
            this.routeManager.refresh();
            // Makes the next entry into navigation view wait 100 ms.
            this.delayedRefresh = true;
            if (!this.mIsTrafficOn) {
                map.setTrafficEnabled(this.mIsTrafficOn);
            }
        }
    }

    /**
     * Non-zero order types are shown from orderProperty; type 0 logs and sets up a route from the
     * stored start and end POIs and orderOption.
     */
    public void submitOrder() {
        try {
            if (orderProperty.getOrderType() != 0) {
                this.routeManager.showOrder(this.orderProperty);
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderId", getOrderId());
                jsonObject.put("action", "onOrderCreate");
                jsonObject.put("orderState", orderProperty.getOrderType() + "");
                SdkLogger.logEvent("sdk", "sdkSetOrderState", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.routeManager.setupRoute(this.orderProperty, this.mStartPoi, this.mEndPoi, this.orderOption);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    public void onPickupStarted() {
        if (this.routeManager != null) {
            orderState = 1;
            try {
                JSONObject jobj = new JSONObject();
                jobj.put("orderId", getOrderId());
                jobj.put("action", "onPickup");
                jobj.put("orderState", "1");
                SdkLogger.logEvent("sdk", "sdkSetOrderState", jobj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Pending trace locations are handed over when the pickup and service phases begin.
            uploadTraceLocations();

            this.routeManager.setOrderMode(1);
        }
    }

    public void onServiceStarted() {
        if (this.routeManager != null) {
            orderState = 3;
            try {
                JSONObject jobj = new JSONObject();
                jobj.put("orderId", getOrderId());
                jobj.put("action", "onStartService");
                jobj.put("orderState", "3");
                SdkLogger.logEvent("sdk", "sdkSetOrderState", jobj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            uploadTraceLocations();

            // Simulating orders stay in order mode 1 during service.
            if (simulating) {
                this.routeManager.setOrderMode(1);
            } else {
                this.routeManager.setOrderMode(3);
            }
            playSoundEnabled = false;
        }
    }


    public void onWaitingStarted() {
        if (routeManager != null) {
            orderState = 2;

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderId", getOrderId());
                jsonObject.put("action", "onWaiting");
                jsonObject.put("showRouteWaiting", showRouteWaiting);
                jsonObject.put("orderState", "2");
                SdkLogger.logEvent("sdk", "sdkSetOrderState", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Simulating orders keep their current order mode.
            if (!simulating) {
                routeManager.setOrderMode(2);
            }
            playSoundEnabled = false;
        }
    }

    @Override
    public void setStartMarkerVisible(boolean isFlag) {
        if (routeManager != null && routeManager.getStartMarker() != null) {
            routeManager.getStartMarker().setVisible(isFlag);
        }
    }

    /**
     * Removes the wait-route marker, line and area and recycles the icon, then clears
     * LocationManager's overlay list and icon, which showWaitInfo and setWaitRoute fill.
     */
    public final void clearOverlays() {
        if (startMarker != null && !startMarker.isRemoved()) {
            startMarker.remove();
            startMarker = null;
        }

        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }

        if (areaPolygon != null) {
            areaPolygon.remove();
            areaPolygon = null;
        }

        if (routeIcon != null) {
            routeIcon.recycle();
            routeIcon = null;
        }

        List<BaseOverlay> list = LocationManager.getInstance().overlays;
        if (LocationManager.getInstance().icon != null) {
            LocationManager.getInstance().icon = null;
        }

        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    @Override
    public void setEndMarkerVisible(boolean isFlag) {
        if (routeManager != null && routeManager.getEndMarker() != null) {
            routeManager.getEndMarker().setVisible(isFlag);
        }
    }

    /**
     * Restarts the start and end z-index sequence so the next value is 202.
     */
    public final void resetPageState() {
        mRequestCode = 201;
    }

    @Override
    public void setPassMarkerVisible(boolean isFlag) {
        if (routeManager != null && routeManager.getPassMarker() != null) {
            routeManager.getPassMarker().setVisible(isFlag);
        }
    }

    /**
     * Does nothing unless navigation is running; then puts the route manager in mode 1 and applies
     * navigation settings for type 0.
     */
    public void startNavi() {
        if (!isNaviRunning()) {
            return;
        }

        DriverRouteManager.NaviParams naviParam = new DriverRouteManager.NaviParams();
        if (this.naviEngine == null || this.naviEngine.getNaviPath() != null || this.isLocationReady) {
            naviParam.setNeedCalculateRoute(false);
        } else {
            naviParam.setNeedCalculateRoute(true);
        }

        naviParam.setMultipleRouteNaviMode(false);
        naviParam.setTrafficEnable(true);
        naviParam.setUseInnerVoice(false);
        naviParam.setShowExitNaviDialog(false);
        naviParam.setShowRouteStrategyPreferenceView(false);
        getRouteManager().setMode(1);
        applyNaviSettings(0);
    }


    /**
     * Rebuilds routePoints, wayPointList and via markers from "passengersWay", then fits the
     * camera to the markers.
     */
    @Override
    public void parseWayPoints(JSONObject jSONObject) {
        // Resets the z-index base so each parse gives markers the same values.
        resetPageState();
        try {
            JSONArray wayPoints = jSONObject.optJSONArray("passengersWay");
            // A missing or empty list leaves routePoints empty rather than null and wayPointList
            // null.
            if (wayPoints == null || wayPoints.length() <= 0) {
                this.routePoints = new ArrayList();
                this.wayPointList = null;
                return;
            }
            this.routePoints = new ArrayList();
            for (int i = 0; i < wayPoints.length(); i++) {
                JSONObject wayPoint = wayPoints.optJSONObject(i);
                // Null entries in the array are skipped.
                if (wayPoint != null) {
                    RoutePoint rp = new RoutePoint();

                    String orderId = wayPoint.optString("orderId");
                    rp.sctxOrderId = wayPoint.optString("sctxOrderId");
                    int orderState = wayPoint.optInt("orderState");
                    rp.pointType = wayPoint.optInt("pointType");
                    rp.priority = wayPoint.optInt("priority");

                    JSONObject pickUpPos = wayPoint.optJSONObject("pickUpPos");
                    if (pickUpPos == null) {
                        pickUpPos = new JSONObject();
                    }
                    double lon = pickUpPos.optDouble("lon");
                    double lat = pickUpPos.optDouble("lat");

                    // A position is used only when lon and lat are both above 0; optDouble gives
                    // NaN for missing values, which fails the test.
                    if (lon > 0.0 && lat > 0.0) {
                        rp.pickUpPos = new LatLng(lat, lon);
                        rp.pickUpIcon = pickUpPos.optString("icon");
                        rp.pickUpAnchorX = pickUpPos.optDouble("anchorX", -1.0);
                        rp.pickUpAnchorY = pickUpPos.optDouble("anchorY", -1.0);

                        // 起点icon没设置,使用textures属性
                        if (TextUtils.isEmpty(rp.pickUpIcon) && pickUpPos.has("textures")) {
                            // Texture data is read only when the pickup icon URL is empty; anchors
                            // default to -1, which buildMarkerOptions centres.
                            JSONObject textures = pickUpPos.optJSONObject("textures");
                            if (textures != null) {
                                rp.pickUpTextures = textures;
                                rp.pickUpTextureIcon = textures.optString("icon");
                                rp.pickUpTextureAnchorX = textures.optDouble("anchorX", -1.0);
                                rp.pickUpTextureAnchorY = textures.optDouble("anchorY", -1.0);
                                String text = textures.optString("text");
                                rp.pickUpTextureText = text;
                            }
                        }
                    }

                    JSONObject endPos = wayPoint.optJSONObject("endPos");
                    if (endPos == null) {
                        endPos = new JSONObject();
                    }
                    lon = endPos.optDouble("lon");
                    lat = endPos.optDouble("lat");
                    // The end position follows the same rules as the pickup position.
                    if (lon > 0.0 && lat > 0.0) {
                        rp.endPos = new LatLng(lat, lon);
                        rp.endIcon = endPos.optString("icon");
                        rp.endAnchorX = endPos.optDouble("anchorX", -1.0);
                        rp.endAnchorY = endPos.optDouble("anchorY", -1.0);
                        if (TextUtils.isEmpty(rp.endIcon) && endPos.has("textures")) {
                            JSONObject textures = endPos.optJSONObject("textures");
                            if (textures != null) {
                                rp.endTextures = textures;
                                rp.endTextureIcon = textures.optString("icon");
                                rp.endTextureAnchorX = textures.optDouble("anchorX", -1.0);
                                rp.endTextureAnchorY = textures.optDouble("anchorY", -1.0);
                                String text = textures.optString("text");
                                rp.endTextureText = text;
                            }
                        }
                    }

                    // TTS replacement settings; onGetNavigationText uses those of the first route
                    // point.
                    JSONObject wayPointTTSTextConfig = wayPoint.optJSONObject("wayPointTTSTextConfig");
                    if (wayPointTTSTextConfig != null) {
                        rp.ttsSwitch = wayPointTTSTextConfig.optBoolean("switch");
                        rp.ttsReplaceMsg = wayPointTTSTextConfig.optString("replaceMsg");
                    }
                    this.routePoints.add(rp);
                }
            }

            // No usable entries clears the way point list.
            if (this.routePoints == null || this.routePoints.size() <= 0) {
                this.wayPointList = null;
                return;
            }
            this.wayPointList = new ArrayList();
            // Old via markers are removed and destroyed before new ones are drawn.
            if (this.markers != null && this.markers.size() > 0) {
                for (Marker marker : this.markers) {
                    marker.setVisible(false);
                    marker.remove();
                    marker.destroy();
                }
                this.markers.clear();
            }

            this.markers = new ArrayList();
            // The z-index used for type 3 markers starts at the next startEnd value and drops by 2
            // per point: 202, 200, 198.
            int calcRouteType = getCalcRouteType("startEnd");
            for (RoutePoint routePoint : this.routePoints) {
                addViaPointMarkers(this.map, routePoint, this.markers, calcRouteType);

                calcRouteType -= 2;
                // Type 1 adds the pickup point, type 3 adds pickup then end, and other types add
                // the end point; WayPointInfo's first argument is 0 for pickup and 1 for end.
                if (routePoint.pointType == 1) {
                    this.wayPointList.add(new WayPointInfo(0, routePoint.sctxOrderId, routePoint.pickUpPos));
                } else if (routePoint.pointType == 3) {
                    this.wayPointList.add(new WayPointInfo(0, routePoint.sctxOrderId, routePoint.pickUpPos));
                    this.wayPointList.add(new WayPointInfo(1, routePoint.sctxOrderId, routePoint.endPos));
                } else {
                    this.wayPointList.add(new WayPointInfo(1, routePoint.sctxOrderId, routePoint.endPos));
                }
            }

            // naviType 45000 and 65000 skip camera fitting.
            if (this.naviType == 45000 || this.naviType == 65000) {
                return;
            }

            // Fits all via markers within mapConfig's margins; with no markers the builder throws
            // and the catch ends the method.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Marker marker : this.markers) {
                builder.include(marker.getPosition());
            }
            if (this.naviType == 65000) {
                Location location = LocationManager.getInstance().getLastLocation(true);
                builder.include(new LatLng(location.getLatitude(), location.getLongitude()));
            }
            LatLngBounds bounds = builder.build();
            this.map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, mapConfig.getMarginLeft(), mapConfig.getMarginRight(), mapConfig.getMarginTop(), mapConfig.getMarginBottom()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes isLoaded.
     */
    public void setOrderDirty(boolean isDirty) {
        this.isLoaded = isDirty;
    }

    @Override
    public void notifyJsEvent(String eventType) {
        if (customViews != null) {
            customViews.updateTopLeft(eventType);
        }
    }

    /**
     * Creates fresh match-parent params on each call. Mode other than 1 clears margins; mode 1
     * reads padding from actionName.
     */
    public final void applyPadding(int type) {
        this.containerLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        if (type != 1) {
            this.containerLayoutParams.setMargins(0, 0, 0, 0);
            this.containerView.setLayoutParams(this.containerLayoutParams);
            return;
        }

        // Returns without applying the new params when actionName is null or has no padding, so
        // the container keeps its previous layout params.
        if (this.actionName == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(this.actionName);
            if (!json.has("padding")) {
                return;
            }
            JSONObject padding = json.optJSONObject("padding");
            int left = padding.optInt("left");
            int top = padding.optInt("top");
            int right = padding.optInt("right");
            int bottom = padding.optInt("bottom");
            // Left and right are used as pixels while top and bottom are converted from standard
            // units: {"left":10,"top":100,"right":10,"bottom":200} gives margins 10, px(100), 10,
            // px(200).
            int ptop = (int) DimensionUtils.standardUnitToPixelPrecise(top);
            int pbottom = (int) DimensionUtils.standardUnitToPixelPrecise(bottom);
            this.containerLayoutParams.setMargins(left, ptop, right, pbottom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also reached after a JSON error, which applies zero margins.
        this.containerView.setLayoutParams(this.containerLayoutParams);
    }

    /**
     * Opens the declaration page with cancel and agree listeners passed in its arguments; both
     * report true to completeCallback when pressed.
     */
    public final void showNaviDeclaration(final String desc, final JsFunctionCallback jsFunctionCallback) {
        RouteUploader.track("dri-fullNavigatorsafe", "show", null);
        NaviDeclarePage.OnActionListener cancelListener = new NaviDeclarePage.OnActionListener() {
            @Override
            public void onAction() {
                if (DriverNavigator.this.notifyOnError) {
                    NaviEventCenter.getInstance().post("onNaviError", null);
                }
                RouteUploader.track("dri-fullNavigatorsafe", "cancelClick", null);
                if (DriverNavigator.getCallback(DriverNavigator.this) != null) {
                    DriverNavigator.getCallback(DriverNavigator.this).callback(Boolean.TRUE);
                }
            }
        };
        NaviDeclarePage.OnActionListener agreeListener = new NaviDeclarePage.OnActionListener() {
            @Override
            public void onAction() {
                DriverNavigator.setAgreeNaviDeclare(true);
                RouteUploader.track("dri-fullNavigatorsafe", "agreeClick", null);
                // Agreement is persisted before starting, so later beginNavigation calls skip the
                // page.
                if (!DriverNavigator.getIsSimulating(DriverNavigator.this)) {
                    DriverNavigator.startNavi(DriverNavigator.this, desc, jsFunctionCallback);
                }
                if (DriverNavigator.getCallback(DriverNavigator.this) != null) {
                    DriverNavigator.getCallback(DriverNavigator.this).callback(Boolean.TRUE);
                }
            }
        };

        // The listeners travel in page arguments under these keys.
        PageArguments args = new PageArguments();
        args.putObject("bundle_key_cancel_listener", cancelListener);
        args.putObject("bundle_key_agree_listener", agreeListener);
        PageStackManager.start(PageStackManager.getCurrentPage(), NaviDeclarePage.class, args, -1);
    }

    public AMapLaneInfo currentLaneInfo = null;




    /**
     * Last cross mode set by sendCrossMode.
     */
    public int mViewScale = 1;


    /**
     * Receives cross and show-mode notifications.
     */
    public JsFunctionCallback errorCallback;
    public JsFunctionCallback calcCallback;
    public JsFunctionCallback naviEventCallback;




    /**
     * The callback is also published on NaviEventCenter.
     */
    @Override
    public void setNaviEventCallback(JsFunctionCallback callback) {
        this.naviEventCallback = callback;
        NaviEventCenter.getInstance().callback = callback;
    }





    public int lastOrderState;




    /**
     * Source of laneSelection for updateOrderPoints.
     */
    public NaviConfig naviConfig = new NaviConfig();







    /**
     * Replaces a pending message 0 with one due in 60 s. NaviHandler recalculates when online or
     * calls this again, so it repeats every 60 s while offline.
     */
    public void resetTimeout() {
        delayHandler.removeMessages(0);
        delayHandler.sendEmptyMessageDelayed(0, 60000L);
    }

    public void stopTimeout() {
        delayHandler.removeMessages(0);
    }

    @Override
    public void updateCustomView(String data) {
        if (this.customViews != null) {
            this.customViews.hideSlider(data);
        }
    }

    /**
     * Applies changed pickup or end points: marks a transition for onViewModeChange, decides on a
     * route re-upload, updates icons, clears per-order prompt state so the start prompt plays
     * again, and resubmits the order.
     */
    @Override
    public void updateOrderPoints(String orderId, String orderJson) {
        // onViewModeChange reads these two when navigation mode ends.
        naviTransition = true;
        laneSelection = naviConfig.getLaneSelection();
        LatLng newEnd = null;
        LatLng newStart = null;

        String newEndIcon = null;
        String newStartIcon = null;
        try {
            JSONObject json = new JSONObject(orderJson);
            // Missing lon or lat values become NaN in the new point.
            if (json.has("pickUpPos")) {
                JSONObject startObj = json.optJSONObject("pickUpPos");
                if (startObj != null) {
                    double lon = startObj.optDouble("lon");
                    double lat = startObj.optDouble("lat");
                    newStartIcon = startObj.optString("icon");
                    newStart = new LatLng(lat, lon);
                }
            }

            if (json.has("endPos")) {
                JSONObject endObj = json.optJSONObject("endPos");
                if (endObj != null) {
                    double lon = endObj.optDouble("lon");
                    double lat = endObj.optDouble("lat");
                    newEndIcon = endObj.optString("icon");
                    newEnd = new LatLng(lat, lon);
                }
            }

            boolean isUploadRouteMsg = json.optBoolean("isUploadRouteMsg", false);
            if (isUploadRouteMsg) {
                // The whole JSON string is compared with currentAddress, and the same rules as
                // onPoiListUpdated apply.
                if (orderJson.equals(this.currentAddress)) {
                    if (canRecalculateRoute()) {
                        AMapNaviPath mNaviPath = this.naviEngine.getNaviPath();
                        calcRouteTag = "modification_route";
                        uploadCommonRoute(mNaviPath);
                    }
                } else {
                    if (excludedModes != null) {
                        if (excludedModes.contains(Integer.valueOf(getOrderStatus()))) {
                            excludedModes.remove(Integer.valueOf(getOrderStatus()));
                        }
                    }
                }
            }

            // Stored even when isUploadRouteMsg is false, so the next comparison uses this
            // payload.
            currentAddress = orderJson;

            SdkLogger.log("sdk", "sdk_order_via", orderJson);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no point changes, prompt state and the order are left as they are.
        if (newStart == null && newEnd == null) {
            return;
        }


        // New icons replace the current markers' icons and are stored in mapConfig for markers
        // drawn later.
        if (!TextUtils.isEmpty(newStartIcon)) {
            Bitmap bitmap = BitmapLoader.load(appContext, newStartIcon);
            if (null != bitmap) {
                Marker marker = routeManager.getStartMarker();
                BitmapDescriptor mDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                if (null != marker) {
                    marker.setIcon(mDescriptor);
                }
                this.mapConfig.startPointIcon(mDescriptor);
            }
        }
        if (!TextUtils.isEmpty(newEndIcon)) {
            Bitmap bitmap = BitmapLoader.load(appContext, newEndIcon);
            if (null != bitmap) {
                Marker marker = routeManager.getEndMarker();
                BitmapDescriptor mDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                if (null != marker) {
                    marker.setIcon(mDescriptor);
                }
                this.mapConfig.endPointIcon(mDescriptor);
            }
        }

        // Clearing these makes the next prompts follow first-prompt handling again.
        this.mRouteOptions.remove(getOrderId());
        this.calcRouteMap.remove(getOrderId());
        this.naviStarted = false;
        this.playSoundEnabled = false;

        if (newEnd != null) {
            mEndPoi = new Poi(null, newEnd, null);
        }
        if (newStart != null) {
            mStartPoi = new Poi(null, newStart, null);
        }
        // Resubmits the order with the new POIs, then refreshes markers.
        this.submitOrder();
        this.routeManager.refreshMarkers();
    }

    @Override
    public void clearErrorCallback() {
        this.errorCallback = null;
    }


    /**
     * Opens an Ajx3Page for result code 99 when a page is on the stack and the root view is an
     * AmapAjxView; otherwise does nothing.
     */
    public final void sendAjxPage(String url, Object jsObject) {
        Page holder = PageStackManager.getCurrentPage();
        AjxView ajxView = this.ajxContext.getDomTree().getRootView();
        if (holder != null && ajxView instanceof AmapAjxView) {
            PageArguments args = new PageArguments();
            args.putString("url", url);
            args.putObject("jsData", jsObject);

            args.putObject("resultExecutor", ((AmapAjxView) ajxView).getAjxFragmentResultExecutor());
            holder.startPageForResult(Ajx3Page.class, args, 99);
        }
    }

    /**
     * Bridge type 2 with GPSiSWeak; leaving navigation sends type 2 with a value field instead.
     */
    public void sendGpsWeak(boolean gpsiSWeak) {
        try {
            JSONObject root = new JSONObject();
            root.put("type", 2);
            JSONObject orderState = new JSONObject();
            orderState.put("GPSiSWeak", gpsiSWeak);
            root.put("data", orderState);
            BridgeMessenger.getInstance().send(root.toString());
        } catch (JSONException error) {
            error.printStackTrace();
        }
    }

    @Override
    public void setArriveCallback(JsFunctionCallback callback) {
        this.arriveCallback = callback;
    }

    @Override
    public void clearRouteCallback() {
        this.routeCallback = null;
    }

    /**
     * With custom views, stores the cross for later use and sends bridge type 5 with "1" or "0";
     * the real bitmap is set only when showing. The log is written either way.
     */
    public void showCrossView(AMapNaviCross aMapNaviCross, String type) {
        if (customViewEnabled) {
            currentCross = aMapNaviCross;
            crossType = type;
            try {
                JSONObject root = new JSONObject();
                root.put("type", 5);

                JSONObject mode = new JSONObject();
                mode.put("value", type);
                root.put("data", mode);
                if (aMapNaviCross != null && TextUtils.equals("1", type)) {
                    NaviViewManager.getInstance().getCrossContainer().getmCustomCrossWayView().setRealBitmapInCrossWayView(aMapNaviCross);
                }
                BridgeMessenger.getInstance().send(root.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Map<String, String> log = new ArrayMap<>();
        log.put("action", "showCross");
        log.put("type", type);
        SdkLogger.logEvent("sdk", "show_cross_img", log);
    }

    /**
     * Hands the bitmap to the handler as message 7, which sets it in the custom view and sends
     * bridge type 5 on the handler's thread.
     */
    public void showModeCrossView(Bitmap bitmap, String type) {
        if (customViewEnabled) {
            if (delayHandler != null) {
                crossBitmap = bitmap;
                crossBitmapType = type;
                Message msg = delayHandler.obtainMessage();
                msg.what = 7;
                msg.obj = bitmap;
                delayHandler.sendMessage(msg);
            }
        }

        Map<String, String> log = new ArrayMap<>();
        log.put("action", "showModeCross");
        log.put("type", type);
        SdkLogger.logEvent("sdk", "show_cross_img", log);
    }

    /**
     * Renders the lane info into a bitmap through DriveWayView, shows it and sends bridge type 6
     * with its size in standard units; hiding sends size 0.
     */
    public void showDriveWayView(AMapLaneInfo info, String type) {
        if (customViewEnabled) {
            currentLaneInfo = info;
            laneInfoType = type;
            Bitmap bitmap = null;
            if (info != null) {
                DriveWayView driveWayView = new DriveWayView(context.getApplicationContext());
                driveWayView.loadDriveWayBitmap(info);
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(driveWayView);
                bitmap = descriptor.getBitmap();
            }
            int width = 0;
            int height = 0;
            // A show request whose bitmap could not be made clears the image, as a hide does.
            if (TextUtils.equals("1", type) && bitmap != null) {
                NaviViewManager.getInstance().getDriveWayContainer().getmDriveWayView().setImageBitmap(bitmap);
                width = (int) DimensionUtils.pixelToStandardUnit(bitmap.getWidth());
                height = (int) DimensionUtils.pixelToStandardUnit(bitmap.getHeight());
            } else {
                NaviViewManager.getInstance().getDriveWayContainer().getmDriveWayView().setImageBitmap(null);
            }

            try {
                JSONObject root = new JSONObject();
                root.put("type", 6);

                JSONObject mode = new JSONObject();
                mode.put("value", type);
                mode.put("width", width);
                mode.put("height", height);
                root.put("data", mode);
                BridgeMessenger.getInstance().send(root.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Map<String, String> log = new ArrayMap<>();
            log.put("action", "showDriveWay");
            log.put("AMapLaneInfo", info + "");
            log.put("type", type);
            SdkLogger.logEvent("sdk", "show_drive_way_img", log);
        }
    }

    /**
     * Inflates the setting panel view on each call, binds it, shows it in NaviActivity panel 2 and
     * starts its auto-close.
     */
    public void showNaviSetView() {
        this.customNaviView = LayoutInflater.from(context).inflate(R.layout.sctx_navi_set_layout, null);
        NaviSettingPanel.getInstance(context).setRootView(this.customNaviView);
        NaviSettingPanel.getInstance(context).bindViews();
        Activity activity = AppContext.getActivity();
        if (activity instanceof NaviActivity) {
            ((NaviActivity) activity).showPanel(2, this.customNaviView);
        }
        NaviSettingPanel.getInstance(context).startAutoClose();
    }

    /**
     * Stores the mode and sends bridge type 4 with "1" for mode 1 and "0" otherwise.
     */
    public void sendCrossMode(int mode) {
        if (customViewEnabled) {
            mViewScale = mode;
            try {
                JSONObject root = new JSONObject();
                root.put("type", 4);

                JSONObject mViewScale = new JSONObject();
                mViewScale.put("value", mode == 1 ? "1" : "0");
                root.put("data", mViewScale);
                BridgeMessenger.getInstance().send(root.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Central status handler; a repeated status returns at once.
     */
    @Override
    public void onOrderStatusChanged(int newOrderState) {
        if (this.lastOrderState == newOrderState) {
            return;
        }
        // Yaw counting and delayed-upload state restart for the new status, and route-ready is
        // cleared so reCalculateRoute will calculate.
        this.yawCount = 0;
        this.yawUploadIdle = true;
        this.mRouteSeq = 1;
        this.lastOrderState = newOrderState;
        this.isLocationReady = false;
        // Statuses above 55000 remove the wait-route overlays.
        if (newOrderState > 55000) {
            this.clearOverlays();
        }
        ModuleRegistry.getInstance().getImageModule().setOrderState(newOrderState);
        SdkLogger.getInstance().debug("onAjxOrderStateChange orderState:" + newOrderState, "");
        try {
            // 35000 and 65000 or higher drop pending tip points.
            if (newOrderState == 35000 || newOrderState >= 65000) {
                if (this.latLngLabels != null && this.latLngLabels.size() > 0) {
                    this.latLngLabels.clear();
                }
            }
            JSONObject stateInfo = new JSONObject();
            stateInfo.put("orderId", getOrderId());
            stateInfo.put("action", "onAjxOrderStateChange");
            stateInfo.put("orderState", newOrderState + "");
            SdkLogger.log("sdk", "sdkSetOrderState", stateInfo.toString());
        } catch (Exception error) {
            error.printStackTrace();
        }

        // The base class sees the new status before the mode switch below.
        super.onOrderStatusChanged(newOrderState);
        switch (newOrderState) {
            case 35000:
                onPickupStarted();
                break;
            case 45000:
                onPickupStarted();
                break;
            case 55000:
                pathRetainDistance = 0;
                pathRetainTime = 0;
                mRouteOptions.remove(getOrderId());
                calcRouteMap.remove(getOrderId());
                onWaitingStarted();
                break;
            case 65000:
                // arrivedFlag enables the safety text in voice prompts.
                arrivedFlag = true;
                onServiceStarted();
                break;
            case 75000:
                // 75000 also finishes the order session; 85000, 100000 and 105000 only complete.
                onComplete();
                OrderSession.getInstance().finish();
                break;
            case 85000:
                onComplete();
                break;
            case 100000:
                onComplete();
                break;
            case 105000:
                onComplete();
                break;
        }
    }

    /**
     * Draws the wait route for status 55000 from data; any other status or empty data only clears
     * overlays.
     */
    @Override
    public void setWaitRoute(String data) {
        if (!TextUtils.isEmpty(data) && getOrderStatus() == 55000) {
            try {
                // Old wait overlays are removed before new ones are drawn.
                this.clearOverlays();
                LatLng endPosition = null;
                ArrayList<LatLng> routePoints = new ArrayList<>();
                JSONObject root = new JSONObject(data);

                // "route" is itself a JSON string holding "points" as "lon,lat;lon,lat" and
                // "position" as "lon,lat".
                String routeSrt = root.optString("route");
                JSONObject routeJson = new JSONObject(routeSrt);
                String points = routeJson.optString("points");
                String position = routeJson.optString("position");
                if (!"null".equals(position) && !TextUtils.isEmpty(position)) {
                    String[] strs = position.split(",");
                    endPosition = new LatLng(Double.parseDouble(strs[1]), Double.parseDouble(strs[0]));
                }

                String anchor = root.optString("anchorPoint");

                LatLng anchorPosition = null;
                // The anchor is rounded to six decimals: "120.1234567,30.7654321" becomes latitude
                // 30.765432, longitude 120.123457.
                if (!"null".equals(anchor) && !TextUtils.isEmpty(anchor)) {
                    String[] strs = anchor.split(",");
                    DecimalFormat decimalFormat = new DecimalFormat("0.000000");
                    String locationX = decimalFormat.format(Double.parseDouble(strs[1]));
                    String locationY = decimalFormat.format(Double.parseDouble(strs[0]));
                    anchorPosition = new LatLng(Double.parseDouble(locationX), Double.parseDouble(locationY));
                }

                String tips = root.optString("tips");
                String title = "";
                String content = "";
                String imageUrl = "";
                if (!"null".equals(tips) && !TextUtils.isEmpty(tips)) {
                    JSONObject tipsObject = new JSONObject(tips);
                    imageUrl = tipsObject.optString("iconUrl");
                    content = tipsObject.optString("content");
                    title = tipsObject.optString("title");
                }

                if (!TextUtils.isEmpty(points)) {
                    String[] pointsString = points.split(";");
                    if (pointsString.length > 0) {
                        for (String point : pointsString) {
                            String[] pointString = point.split(",");
                            // Points that do not split into exactly two parts are skipped.
                            if (pointString.length == 2) {
                                LatLng latLng = new LatLng(Double.parseDouble(pointString[1]), Double.parseDouble(pointString[0]));
                                routePoints.add(latLng);
                            }
                        }
                    }
                }
                // The request also carries the icon bitmap once the image callback sets it.
                NaviRouteRequest info = new NaviRouteRequest(routePoints, endPosition, anchorPosition, title, content, imageUrl, null);

                final ImageView markerIcon;
                // bottomBar must exist before showWaitInfo runs, including when it runs from the
                // image callback.
                bottomBar = (LinearLayout) LayoutInflater.from(AMapAppGlobal.getApplication()).inflate(R.layout.wait_info_window, null);
                markerIcon = (ImageView) bottomBar.findViewById(R.id.marker_icon);


                // The info bubble needs tips and an end position; with an icon URL it waits for
                // the image load, on success or failure.
                if (!"null".equals(tips) && !TextUtils.isEmpty(tips) && endPosition != null) {
                    if (!"null".equals(imageUrl) && !TextUtils.isEmpty(imageUrl)) {
                        ImageCache.getInstance(context).preLoad(getPageContext(), info.iconUrl, new ImageCallback() {
                            @Override
                            public void onPrepareLoad(Drawable placeHolder) {

                            }

                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                info.iconBitmap = bitmap;
                                markerIcon.setVisibility(View.VISIBLE);
                                markerIcon.setImageBitmap(bitmap);
                                DriverNavigator.applyNaviRequest(DriverNavigator.this, info);
                            }

                            @Override
                            public void onBitmapFailed(Drawable placeHolder) {
                                markerIcon.setVisibility(View.INVISIBLE);
                                DriverNavigator.applyNaviRequest(DriverNavigator.this, info);
                            }

                            @Override
                            public void onGifLoaded(GifDrawable gifDrawable) {

                            }
                        });
                    } else {
                        // Without an icon URL the bubble is shown at once with the icon hidden.
                        markerIcon.setVisibility(View.INVISIBLE);
                        showWaitInfo(info);
                    }
                }
                // Drawn with z-index 2 and a round cap, and registered in LocationManager's
                // overlays so clearOverlays releases it.
                if (routePoints.size() > 0) {
                    this.routePolyline = this.map.addPolyline(new PolylineOptions().zIndex(2.0F).width(ViewUtil.dpToPx(30, AppContext.getContext())).lineCapType(PolylineOptions.LineCapType.LineCapRound).setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_green)).addAll(routePoints));
                    LocationManager.getInstance().overlays.add(routePolyline);
                }

                // Mirror the anchor around the current position so both ends fit in the camera bounds
                LatLng bottomLeftLnglat = null;
                if (this.currentLatLng != null && anchorPosition != null) {
                    // Mirrors the anchor through the current position: current (30.0, 120.0) and
                    // anchor (30.1, 120.2) give (29.9, 119.8), so the current position is the
                    // centre of the bounds.
                    double bottomLeftLng = 2 * currentLatLng.latitude - anchorPosition.latitude;
                    double bottomLeftLat = 2 * currentLatLng.longitude - anchorPosition.longitude;
                    bottomLeftLnglat = new LatLng(bottomLeftLng, bottomLeftLat);
                }
                if (bottomLeftLnglat != null) {
                    LatLngBounds bounds = LatLngBounds.builder().include(bottomLeftLnglat).include(anchorPosition).build();
                    // cameraPadding is the bottom padding stored by setMapPadding for status
                    // 55000.
                    this.map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, paddingLeft, paddingRight, paddingTop, cameraPadding));
                }

            } catch (JSONException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        } else {
            // Other statuses or empty data only clear the overlays.
            this.clearOverlays();
        }
    }

    @Override
    public void setCalcCallback(JsFunctionCallback callback) {
        this.calcCallback = callback;
    }

    public boolean isStepSyncing = false;




    /**
     * -1 at first, so the first updateSpeed outside a section sends type 14 with "0".
     */
    public int cameraInfoType = -1;







    /**
     * Builds marker views for one route point and adds them through addViaMarker. An icon URL uses
     * the 56 × 56 layout without text; otherwise texture data uses the text layout, 100 high and
     * as wide as the measured text, or the plain layout when there is no text.
     */
    public final void addViaPointMarkers(AMap aMap, RoutePoint routePoint, List<Marker> sink, int zIndexDefault) {
        ImageView iconImageView;

        Paint textPaint = new Paint();
        LayoutInflater inflater = LayoutInflater.from(context);

        String url = null;
        int iconWidth = 56;
        int iconHeight = 56;

        // type 1: first point only, 2: second point only, 3: both points
        int type = routePoint.pointType;
        if (type == 1) {
            if (!TextUtils.isEmpty(routePoint.pickUpIcon)) {
                String iconUrl = routePoint.pickUpIcon;
                View contentView = inflater.inflate(R.layout.marker_via_point_notips, null);
                iconImageView = (ImageView) contentView.findViewById(R.id.marker_icon);
                addViaMarker(aMap, routePoint, sink, iconUrl, contentView, 56, 56, iconImageView, routePoint.pickUpPos, zIndexDefault, routePoint.pickUpAnchorX, routePoint.pickUpAnchorY);
            } else if (routePoint.pickUpTextures != null) {
                String title = routePoint.pickUpTextureText;
                View contentView;
                if (TextUtils.isEmpty(title)) {
                    contentView = inflater.inflate(R.layout.marker_via_point_notips, null);
                    iconImageView = (ImageView) contentView.findViewById(R.id.marker_icon);
                    iconWidth = 56;
                    iconHeight = 56;
                } else {
                    iconHeight = 100;
                    contentView = inflater.inflate(R.layout.marker_via_point, null);
                    TextView titleTextView = (TextView) contentView.findViewById(R.id.tip_tv);
                    iconImageView = (ImageView) contentView.findViewById(R.id.marker_icon);
                    titleTextView.setText(title);
                    textPaint.setTextSize(titleTextView.getTextSize());
                    // Width is the pixel width of the text at the label's text size.
                    iconWidth = DimenUtil.measureTextWidth(textPaint, title);
                }
                // Only a texture icon sets the URL here; without it the marker shows the layout's
                // default image.
                if (!TextUtils.isEmpty(routePoint.pickUpTextureIcon)) {
                    url = routePoint.pickUpTextureIcon;
                }
                addViaMarker(aMap, routePoint, sink, url, contentView, iconWidth, iconHeight, iconImageView, routePoint.pickUpPos, zIndexDefault, routePoint.pickUpTextureAnchorX, routePoint.pickUpTextureAnchorY);
            }
        } else if (type == 2) {
            if (!TextUtils.isEmpty(routePoint.endIcon)) {
                String text = routePoint.endIcon;
                View contentView = inflater.inflate(R.layout.marker_via_point_notips, null);
                iconImageView = (ImageView) contentView.findViewById(R.id.marker_icon);
                addViaMarker(aMap, routePoint, sink, text, contentView, 56, 56, iconImageView, routePoint.endPos, zIndexDefault, routePoint.endAnchorX, routePoint.endAnchorY);
            } else if (routePoint.endTextures != null) {
                String labelText = routePoint.endTextureText;
                View contentView;
                if (TextUtils.isEmpty(labelText)) {
                    contentView = inflater.inflate(R.layout.marker_via_point_notips, null);
                    iconImageView = (ImageView) contentView.findViewById(R.id.marker_icon);
                    iconWidth = 56;
                    iconHeight = 56;
                } else {
                    iconHeight = 100;
                    contentView = inflater.inflate(R.layout.marker_via_point, null);
                    TextView textView = (TextView) contentView.findViewById(R.id.tip_tv);
                    iconImageView = (ImageView) contentView.findViewById(R.id.marker_icon);
                    textView.setText(labelText);
                    Paint paint = new Paint();
                    paint.setTextSize(textView.getTextSize());
                    iconWidth = DimenUtil.measureTextWidth(paint, labelText);
                }
                if (!TextUtils.isEmpty(routePoint.endTextureIcon)) {
                    url = routePoint.endTextureIcon;
                }
                addViaMarker(aMap, routePoint, sink, url, contentView, iconWidth, iconHeight, iconImageView, routePoint.endPos, zIndexDefault, routePoint.endTextureAnchorX, routePoint.endTextureAnchorY);
            }
        } else if (type == 3) {
            // Type 3 draws the pickup marker, then the end marker, using the same rules.
            if (!TextUtils.isEmpty(routePoint.pickUpIcon)) {
                String iconUrl = routePoint.pickUpIcon;
                iconHeight = 56;
                iconWidth = 56;
                View contentView = inflater.inflate(R.layout.marker_via_point_notips, null);
                iconImageView = (ImageView) contentView.findViewById(R.id.marker_icon);
                addViaMarker(aMap, routePoint, sink, iconUrl, contentView, 56, 56, iconImageView, routePoint.pickUpPos, zIndexDefault, routePoint.pickUpAnchorX, routePoint.pickUpAnchorY);
            } else if (routePoint.pickUpTextures != null) {
                String labelText = routePoint.pickUpTextureText;
                View contentView;
                if (TextUtils.isEmpty(labelText)) {
                    contentView = inflater.inflate(R.layout.marker_via_point_notips, null);
                    iconImageView = (ImageView) contentView.findViewById(R.id.marker_icon);
                    iconWidth = 56;
                    iconHeight = 56;
                } else {
                    iconHeight = 100;
                    contentView = inflater.inflate(R.layout.marker_via_point, null);
                    TextView textView = (TextView) contentView.findViewById(R.id.tip_tv);
                    iconImageView = (ImageView) contentView.findViewById(R.id.marker_icon);
                    textView.setText(labelText);
                    textPaint.setTextSize(textView.getTextSize());
                    iconWidth = DimenUtil.measureTextWidth(textPaint, labelText);
                }
                if (!TextUtils.isEmpty(routePoint.pickUpTextureIcon)) {
                    url = routePoint.pickUpTextureIcon;
                }
                addViaMarker(aMap, routePoint, sink, url, contentView, iconWidth, iconHeight, iconImageView, routePoint.pickUpPos, zIndexDefault, routePoint.pickUpTextureAnchorX, routePoint.pickUpTextureAnchorY);
            } else {
                iconHeight = 56;
                iconWidth = 56;
            }
            if (!TextUtils.isEmpty(routePoint.endIcon)) {
                String title = routePoint.endIcon;
                View contentView = inflater.inflate(R.layout.marker_via_point_notips, null);
                iconImageView = (ImageView) contentView.findViewById(R.id.marker_icon);
                addViaMarker(aMap, routePoint, sink, title, contentView, iconWidth, iconHeight, iconImageView, routePoint.endPos, zIndexDefault, routePoint.endAnchorX, routePoint.endAnchorY);
            } else if (routePoint.endTextures != null) {
                String title = routePoint.endTextureText;
                View contentView;
                if (TextUtils.isEmpty(title)) {
                    contentView = inflater.inflate(R.layout.marker_via_point_notips, null);
                    iconImageView = (ImageView) contentView.findViewById(R.id.marker_icon);
                } else {
                    iconHeight = 100;
                    contentView = inflater.inflate(R.layout.marker_via_point, null);
                    TextView titleTv = (TextView) contentView.findViewById(R.id.tip_tv);
                    iconImageView = (ImageView) contentView.findViewById(R.id.marker_icon);
                    titleTv.setText(title);
                    Paint paint = new Paint();
                    paint.setTextSize(titleTv.getTextSize());
                    iconWidth = DimenUtil.measureTextWidth(paint, title);
                }
                if (!TextUtils.isEmpty(routePoint.endTextureIcon)) {
                    url = routePoint.endTextureIcon;
                }
                addViaMarker(aMap, routePoint, sink, url, contentView, iconWidth, iconHeight, iconImageView, routePoint.endPos, zIndexDefault, routePoint.endTextureAnchorX, routePoint.endTextureAnchorY);
            }
        }
    }

    /**
     * Loads the icon into the view when a URL is given, lays the view out at the given size, and
     * adds a marker titled "passengerVia" to the map and to store.
     */
    public final void addViaMarker(AMap aMap, RoutePoint pointInfo, List<Marker> store, String iconUrl, View customView,
                              int width, int height, ImageView imageView, LatLng position, int defaultZIndex,
                              double anchorX, double anchorY) {
        if (!TextUtils.isEmpty(iconUrl)) {
            Bitmap bitmap = BitmapLoader.load(appContext, iconUrl);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        // The view is laid out before buildMarkerOptions turns it into a bitmap, so the bitmap
        // uses these sizes.
        ResourceUtil.layoutView(customView, width, height);

        MarkerOptions options = buildMarkerOptions(position, customView, anchorX, anchorY);
        Marker marker = aMap.addMarker(options);
        marker.setTitle("passengerVia");

        // Point types other than 3 use z-index priority minus 0.5, so priority 2 gives 1.5; type 3
        // uses the passed default.
        int tag = pointInfo.pointType;
        if (tag == 0 || tag != 3) {
            float offset = pointInfo.priority;
            marker.setZIndex(offset - 0.5f);
        } else {
            marker.setZIndex(defaultZIndex);
        }

        store.add(marker);
    }


    /**
     * Updates the custom traffic bar from the path's total length, remaining distance and traffic
     * segments; returns when any of them is missing.
     */
    public void updateTrafficStatus(NaviInfo naviInfo) {
        if (!customViewEnabled || naviInfo == null) {
            return;
        }
        int totalLength = naviEngine.getNaviPath().getAllLength();
        List<AMapTrafficStatus> trafficStatuses = naviEngine.getNaviPath().getTrafficStatuses();

        if (NaviViewManager.getInstance().getTrafficBar() == null || trafficStatuses == null || trafficStatuses.isEmpty()) {
            return;
        }

        NaviViewManager.getInstance().getTrafficBar().updateTraffic(totalLength, naviInfo.getPathRetainDistance(), trafficStatuses);
    }


    /**
     * Updates next-turn icons in the custom views and skips repeats.
     */
    public void updateNextTurnIcon(NaviInfo naviInfo) {
        if (!customViewEnabled || NaviViewManager.getInstance().getNextTurnTipViews().size() <= 0 || naviInfo == null) {
            return;
        }
        // The engine's bitmap is used when present; a different bitmap object triggers an update
        // and the same object does not.
        Bitmap bitmap = naviInfo.getIconBitmap();
        if (bitmap == null) {
            int iconType = naviInfo.getIconType();
            if (lastIconType == iconType) {
                return;
            }
            // Without a bitmap, icon types in range pick a default resource: type 2 uses
            // defaultIconTypes[2]. Out-of-range types leave the bitmap null and change no view,
            // but the type is still remembered.
            if (iconType < NextTurnTipView.defaultIconTypes.length && iconType > -1) {
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        NextTurnTipView.defaultIconTypes[iconType]);
            }
            lastIconType = iconType;
        } else if (iconBitmap != bitmap) {
            iconBitmap = bitmap;
        } else {
            return;
        }

        // Views whose entry is null are skipped.
        for (Map.Entry<String, Ajx3NextTurnTipView> entry : NaviViewManager.getInstance().getNextTurnTipViews().entrySet()) {
            if (entry.getValue() != null && bitmap != null) {
                entry.getValue().getmNextTurnTipView().setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Stores the flag and finishes the current page when more than one page is on the stack.
     */
    @Override
    public void setNaviActive(boolean active) {
        isNaviReady = active;
        ArrayList<PageRecord> list = PageStackManager.getPageStack();
        if (list != null && list.size() > 1) {
            PageStackManager.getCurrentPage().finish();
        }
    }

    /**
     * Cleaning triggers a route recalculation check.
     */
    @Override
    public void onClean() {
        reCalculateRoute();
    }

    /**
     * Shows the wait info bubble as a marker at routeRequest.position. It measures the bubble,
     * marks the screen area it would cover to the upper left of the point, and flips the bubble to
     * the right when the driver's current location lies inside that area.
     */
    public final void showWaitInfo(final NaviRouteRequest routeRequest) {
        LinearLayout waitInfo = (LinearLayout) bottomBar.findViewById(R.id.waitInfo_container);
        TextView tipTitle = (TextView) bottomBar.findViewById(R.id.tip_title);
        TextView tipContent = (TextView) bottomBar.findViewById(R.id.tip_content);
        tipTitle.setText(routeRequest.title);
        // 8 is View.GONE and 0 is View.VISIBLE; content that is "null" or empty is hidden.
        if ("null".equals(routeRequest.content) || TextUtils.isEmpty(routeRequest.content)) {
            tipContent.setVisibility(8);
        } else {
            tipContent.setVisibility(0);
            tipContent.setText(routeRequest.content);
        }
        LatLng latLng = routeRequest.position;
        Location lastLocation = LocationManager.getInstance().getLastLocation(false);
        LatLng myLatLng = null;
        if (lastLocation != null) {
            myLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            Point screenPoint = ScreenProjectionUtil.toScreenPoint(map, (float) latLng.latitude, (float) latLng.longitude);
            int x = screenPoint.x;
            int y = screenPoint.y;
            // Unspecified measure specs let the bubble take its natural size.
            int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
            int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, 0);
            bottomBar.measure(makeMeasureSpec, makeMeasureSpec2);
            int measuredWidth = bottomBar.getMeasuredWidth();
            int measuredHeight = bottomBar.getMeasuredHeight();
            // The area runs from (x − width, y − height) to (x, y): a point at (500, 800) with a
            // 300 × 120 bubble gives (200, 680) to (500, 800).
            int top = y - measuredHeight;
            int left = x - measuredWidth;
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.add(ScreenProjectionUtil.fromScreenPoint(map, left, top)).add(ScreenProjectionUtil.fromScreenPoint(map, x, top)).add(ScreenProjectionUtil.fromScreenPoint(map, x, y)).add(ScreenProjectionUtil.fromScreenPoint(map, left, y));
            // Stroke and fill are transparent; the polygon serves the containment test and is
            // registered for clearOverlays.
            areaPolygon = map.addPolygon(polygonOptions.strokeColor(0).fillColor(0));
            if (areaPolygon != null) {
                LocationManager.getInstance().overlays.add(areaPolygon);
            }
        }
        int bubbleBackground = R.drawable.ic_bubble_right_bg;
        float anchorX = 0.0f;
        // Without a location, or with the location outside the area, the bubble uses the left
        // background with anchor x 1; inside the area it uses the right background with anchor x
        // 0.
        if (lastLocation == null || (areaPolygon != null && !areaPolygon.contains(myLatLng))) {
            bubbleBackground = R.drawable.ic_bubble_left_bg;
            anchorX = 1.0f;
        }
        waitInfo.setBackgroundResource(bubbleBackground);
        // The icon is recorded in LocationManager so clearOverlays can drop it.
        routeIcon = BitmapDescriptorFactory.fromView(bottomBar);
        LocationManager.getInstance().icon = routeIcon;
        MarkerOptions pin = new MarkerOptions().anchor(anchorX, 1.0f).position(latLng).icon(routeIcon);
        startMarker = map.addMarker(pin);
        LocationManager.getInstance().overlays.add(startMarker);
    }

    /**
     * Last displayed speed; -9999 forces the first update.
     */
    public int currentSpeed2 = -9999;

    /**
     * Stores the truncated speed and, with speed tracking on, expires the camera warning and
     * resets camera state outside interval sections, then refreshes the speed text when it
     * changed.
     */
    public void updateSpeed(AMapNaviLocation aMapNaviLocation) {
        if (aMapNaviLocation == null) {
            return;
        }
        int speed = (int) aMapNaviLocation.getSpeed();
        currentSpeed = speed;
        if (isSpeedTracking) {
            long currentTime = System.currentTimeMillis();
            // The warning expires 1500 ms after the last over-limit camera update: set at 10 000
            // ms, it resets on a location at 11 600 ms and restores the speed view style.
            if (currentTime - overSpeedTime > 1500 && overSpeedTime > 0 && !inSpeedCheckSection) {
                if (NaviViewManager.getInstance().getSpeedView() != null) {
                    String textColor = NaviViewManager.getInstance().getSpeedTextColor();
                    TextView speedLabel = NaviViewManager.getInstance().getSpeedView().getmTextView();
                    speedLabel.setTextColor(Color.parseColor(textColor));
                    speedLabel.setBackground(NaviViewManager.getInstance().createSpeedBackground(appContext, NaviViewManager.getInstance().getSpeedBackgroundColor()));
                    View indicator = NaviViewManager.getInstance().getSpeedView().getmCircleView();
                    if (indicator.getVisibility() == View.VISIBLE) {
                        indicator.setVisibility(View.GONE);
                        indicator.clearAnimation();
                    }
                }
                overSpeedTime = 0;
                cameraWarningShown = false;
                cameraNormalShown = false;
            }
            if (inSpeedCheckSection) {
                return;
            }
            // Sends type 14 with "0" when the camera type was not 0, then keeps it at 0 so the
            // message is not repeated.
            if (cameraInfoType != 0) {
                try {
                    cameraInfoType = 0;
                    JSONObject payload = new JSONObject();
                    payload.put("type", 14);
                    JSONObject data = new JSONObject();
                    data.put("value", "0");
                    payload.put("data", data);
                    BridgeMessenger.getInstance().send(payload.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (currentSpeed2 != speed) {
            // A negative speed shows "--".
            if (speed < 0) {
                if (NaviViewManager.getInstance().getSpeedView() != null && NaviViewManager.getInstance().getSpeedView().getmTextView() != null) {
                    NaviViewManager.getInstance().getSpeedView().getmTextView().setText("--");
                }
            } else if (NaviViewManager.getInstance().getSpeedView() != null && NaviViewManager.getInstance().getSpeedView().getmTextView() != null) {
                NaviViewManager.getInstance().getSpeedView().getmTextView().setText(String.valueOf(speed));
            }
            currentSpeed2 = speed;
        }
    }


    /**
     * Moves to complete state (orderState 4) unless destroyed; nothing changes without a route
     * manager.
     */
    @Override
    public void onComplete() {
        if (destroyed) {
            return;
        }
        if (routeManager != null) {
            orderState = 4;
            try {
                JSONObject map = new JSONObject();
                map.put("orderId", getOrderId());
                map.put("action", "onComplete");
                map.put("mLastOrderState", lastOrderState);
                map.put("orderState", "4");
                SdkLogger.log("sdk", "sdkSetOrderState", map.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            routeManager.setOrderState(4);
        }
    }

    /**
     * Completes deferred binding: reads an optional offset in standard units into padding, binds
     * the listener, options and info window to the navi view and route manager, applies padding
     * and resumes the view.
     */
    public void bindDriverView(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            // Without an offset the padding fields keep their earlier values.
            JSONObject offsetJson = json.optJSONObject("offset");
            if (offsetJson != null) {
                paddingLeft = (int) DimensionUtils.standardUnitToPixelPrecise((float) offsetJson.optDouble("left", 0));
                paddingTop = (int) DimensionUtils.standardUnitToPixelPrecise((float) offsetJson.optDouble("top", 0));
                paddingRight = (int) DimensionUtils.standardUnitToPixelPrecise((float) offsetJson.optDouble("right", 0));
                paddingBottom = (int) DimensionUtils.standardUnitToPixelPrecise((float) offsetJson.optDouble("bottom", 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mNaviView.getNaviView().setSCTXNaviViewOptions(mapView.getNaviViewOptions());
        mNaviView.setNaviViewListener(mNaviViewListener);
        routeManager.setNaviView(mNaviView);
        setMapPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        routeManager.setInfoWindowAdapter(infoWindowAdapter);
        mNaviView.getNaviView().onResume();
        try {
            JSONObject map2 = new JSONObject();
            map2.put("orderId", getOrderId());
            map2.put("action", "绑定SCTXNaviView完成");
            SdkLogger.log("sdk", "sctx_bind_driver_view", map2.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Sends the custom route panel data as bridge type 1: segment and total remaining distance and
     * time, road names, exit information, arrival clock time and traffic lights.
     */
    public void reportRouteInfo(NaviInfo naviInfo) {
        if (naviInfo == null) {
            return;
        }
        int segRemainDistance = naviInfo.getCurStepRetainDistance();
        String segDistanceStr = CameraHelper.formatSegmentDistance(segRemainDistance);
        String segDistanceNum = "";
        String segDistanceUnit = "";
        // Splits the formatted segment distance into number and unit: "500米" gives "500" and "米",
        // "1.2公里" gives "1.2" and "公里". Other text leaves the number empty.
        if (TextUtils.isEmpty(segDistanceStr)) {
            segDistanceNum = "";
            segDistanceUnit = "";
        } else if (segDistanceStr.contains("米")) {
            int index = segDistanceStr.indexOf("米");
            segDistanceNum = segDistanceStr.substring(0, index);
            segDistanceUnit = "米";
        } else if (segDistanceStr.contains("公里")) {
            int index2 = segDistanceStr.indexOf("公里");
            segDistanceNum = segDistanceStr.substring(0, index2);
            segDistanceUnit = "公里";
        } else {
            segDistanceUnit = "";
        }

        String nextRoadName = naviInfo.getNextRoadName();
        // The first direction replaces the next road name, and a first exit name switches the verb
        // from "进入" (enter) to "去往" (head to).
        AMapExitDirectionInfo exitInfo = naviInfo.getExitDirectionInfo();
        String enterType = "进入";
        String exitInfoName = "";
        if (exitInfo != null) {
            String[] directions = exitInfo.getDirectionInfo();
            String[] exitNames = exitInfo.getExitNameInfo();
            if (directions.length > 0) {
                nextRoadName = directions[0];
            }
            if (exitNames.length > 0) {
                exitInfoName = exitNames[0];
                enterType = "去往";
            }
        }

        int pathRemainTime = naviInfo.getPathRetainTime();
        String pathRemainTimeStr = CameraHelper.formatDuration(pathRemainTime);
        int pathRemainDistance = naviInfo.getPathRetainDistance();
        String pathDistance = CameraHelper.formatDistance(pathRemainDistance);

        String currentRoadName = naviInfo.getCurrentRoadName();

        long currentTime = System.currentTimeMillis();
        // Arrival is now plus the remaining seconds, formatted as hour:minute followed by "到达"
        // (arrive): 14:05 plus 1500 s gives "14:30到达".
        long arrivalTimestamp = currentTime + pathRemainTime * 1000L;
        String arrivalTimeStr = timeFormat.format(arrivalTimestamp) + "到达";

        int trafficLightCount = naviInfo.getRouteRemainLightCount();

        // Navi mode 303 uses the first via point's time, distance and traffic light count instead
        // of the whole route's.
        if (getNaviMode() == 303) {
            AMapNaviToViaInfo[] viaInfoList = naviInfo.getToViaInfo();
            if (viaInfoList != null && viaInfoList.length > 0) {
                AMapNaviToViaInfo via = viaInfoList[0];
                pathRemainTime = via.getTime();
                pathRemainTimeStr = CameraHelper.formatDuration(pathRemainTime);
                pathRemainDistance = via.getDistance();
                pathDistance = CameraHelper.formatDistance(pathRemainDistance);
                arrivalTimestamp = currentTime + pathRemainTime * 1000L;
                arrivalTimeStr = timeFormat.format(arrivalTimestamp) + "到达";
                trafficLightCount = via.getTrafficlightNum();
            }
        }

        try {
            JSONObject message = new JSONObject();
            message.put("type", 1);
            JSONObject data = new JSONObject();
            data.put("routeRemainDistance", pathRemainDistance);
            data.put("routeRemainDistanceC", pathDistance);
            data.put("routeRemainTime", pathRemainTime);
            data.put("routeRemainTimeC", CameraHelper.simplifyDuration(pathRemainTimeStr));
            data.put("currentRoadName", currentRoadName);
            data.put("nextRoadName", nextRoadName);
            data.put("segRemainDistance", segRemainDistance);
            data.put("segRemainDistanceC", segDistanceNum);
            data.put("segRemainDistanceCUnit", segDistanceUnit);
            data.put("routeArriveTime", arrivalTimeStr);
            data.put("nextRoadEnterType", enterType);
            data.put("nextRoadExitInfo", exitInfoName);
            data.put("routeRemainTrafficLight", trafficLightCount);
            message.put("data", data);
            BridgeMessenger.getInstance().send(message.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int calculateRouteType;







    /**
     * Cleared by destroy.
     */
    public JsFunctionCallback mainCallback;





    /**
     * z-index values returned by getCalcRouteType.
     */
    private static final int ROUTE_TYPE_HIGHSPEED = 10;

    private static final int ROUTE_TYPE_CHEAPER = 51;

    private static final int ROUTE_TYPE_REALTIME = 251;

    private static final int ROUTE_TYPE_PASSENGER = 1;







    /**
     * Releases the base page, leaves navigation view, tears down the route manager, markers,
     * engine and listeners, restores location updates, clears callbacks and cached view state, and
     * sets destroyed.
     */
    @Override
    public void destroy(String src) {
        release();
        if (mNaviView != null) {
            if (isNaviViewVisible()) {
                mNaviView.switchViewMode(0);
            }
        }

        NaviViewManager.getInstance().clearSession();

        if (routeManager != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderId", getOrderId());
                jsonObject.put("source", src);
                jsonObject.put("action", "destroy");
                jsonObject.put("DriverRouteManager", "" + this);
                SdkLogger.log("sdk", "sdk_manager_destroy", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Listeners are cleared before the route manager is destroyed.
            routeManager.setOnSelectRouteListener(null);
            selectRouteListener = null;
            routeManager.setRouteListener(null);
            routeManager.setStateListener(null);
            routeManager.destroy();
            routeManager = null;
            infoWindowAdapter = null;
            NaviViewManager.getInstance().getRouteCache().clear();
            NaviDataCache.clear();
        }

        // Via markers are hidden, removed and destroyed, then the list is emptied.
        if (markers != null && markers.size() > 0) {
            for (Marker marker : markers) {
                marker.setVisible(false);
                marker.remove();
                marker.destroy();
            }

            markers.clear();
        }

        if (naviEngine != null) {
            // Navigation stops before the listeners are removed and AMapNavi.destroy runs.
            naviEngine.stopNavi();
            naviEngine.removeParallelRoadListener(parallelRoadListener);
            naviEngine.removeAMapNaviListener(naviListenerAdapter);

            AMapNavi.destroy();
            parallelRoadListener = null;
            naviListenerAdapter = null;
            naviListener = null;
            naviEngine = null;
        }

        // Continuous location resumes unless an external location source is used.
        if (!useExternalLocation)
            LocationManager.getInstance().enableContinuous();

        OrderStateManager.getInstance().removeOrderStateListener(getOrderId());
        NetworkMonitor.removeListener(mNetworkListener);
        // Pending retries, delayed yaw uploads and cross messages are dropped.
        delayHandler.removeCallbacksAndMessages(null);

        customViews = null;

        calcCallback = null;
        startCallback = null;
        mainCallback = null;
        arriveCallback = null;
        routeCallback = null;
        naviEventCallback = null;
        errorCallback = null;
        // Set after teardown; callbacks that check it return early from now on.
        destroyed = true;

        currentNaviInfo = null;
        gpsWeak = false;
        currentLaneInfo = null;
        laneInfoType = "0";
        currentCross = null;
        crossType = "0";
        crossBitmap = null;
        crossBitmapType = "0";
    }

    public final MarkerOptions buildMarkerOptions(LatLng position, View view, double anchorX, double anchorY) {
        MarkerOptions options = new MarkerOptions();
        options.position(position);
        // The view is turned into the marker bitmap as it is laid out at this moment.
        options.icon(BitmapDescriptorFactory.fromView(view));
        // 锚点超出 [0, 1] 时居中
        if (anchorX >= 0.0 && anchorX <= 1.0 && anchorY >= 0.0 && anchorY <= 1.0) {
            options.anchor((float) anchorX, (float) anchorY);
        } else {
            options.anchor(0.5F, 0.5F);
        }
        return options;
    }


    @Override
    public void clearCancelCallback() {
        startCallback = null;
    }

    /**
     * Zeroes container margins, switches to view mode 0 after 10 ms and refreshes the map layout.
     */
    public void resetNaviLayout() {
        containerLayoutParams.setMargins(0, 0, 0, 0);
        containerView.setLayoutParams(containerLayoutParams);
        containerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getNaviView(DriverNavigator.this).switchViewMode(0);
            }
        }, 10L);
        refreshMapLayout();
    }

    /**
     * 偏航重算后，按订单状态上传路线
     */
    public final void checkYawDeviation(AMapNaviPath path) {
        // Counts the yaw for every status but uploads only for 35000, or for 45000 and 65000 when
        // uploadNotCommonYawRoute is true.
        if (uploadYawRoute) {
            yawCount++;
            if (getOrderStatus() == 35000 || (getOrderStatus() == 45000 && uploadNotCommonYawRoute)
                    || (getOrderStatus() == 65000 && uploadNotCommonYawRoute)) {
                scheduleYawRoute(path);
            }
        }
    }

    @Override
    public void notifyEvent(String str) {
        if (customViews != null) {
            customViews.updateCenter(str);
        }
    }

    public void switchParallelRoad(int naviParallelRoadStatus) {
        AMapNavi mAMapNavi = naviEngine;
        if (mAMapNavi != null) {
            mAMapNavi.switchParallelRoad(naviParallelRoadStatus);
        }
    }

    /**
     * Uploads yaw routes immediately while yawCount is within yawThreshold and keeps at most one
     * delayed upload pending beyond it. With threshold 3, yaws 1 to 3 upload at once, yaw 4
     * schedules a delayed upload and yaw 5 is dropped while that one is pending.
     */
    public final void scheduleYawRoute(AMapNaviPath path) {
        if (yawCount <= yawThreshold) {
            JSONObject jsonObject = buildRouteJson(path, "yaw");
            if (jsonObject != null) {
                try {
                    // Immediate yaw uploads are not saved locally; the status is recorded
                    // afterwards.
                    uploadRouteJson(jsonObject, false);
                    recordOrderState();
                } catch (Exception e) {
                    uploadRouteError(e);
                }
            }
        } else {
            if (yawUploadIdle) {
                final String orderId = getOrderId();
                final int orderStatus = getOrderStatus();
                yawUploadIdle = false;

                // The delay is mRouteSeq × yawUploadDelay. When it runs it checks that order and
                // status are unchanged and builds the body from the engine's current path, the
                // latest at that time.
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getOrderId().equals(orderId) && getOrderStatus() == orderStatus && getNavi(DriverNavigator.this) != null) {
                            final JSONObject routeObject = createRouteJson(DriverNavigator.this, getNavi(DriverNavigator.this).getNaviPath(), "yaw");
                            if (routeObject != null) {
                                try {
                                    RouteUploader.upload("open_sdk_route", "navipath", routeObject, new HttpRequestHelper.ResponseCallback() {
                                        @Override
                                        public void onResponse(int statusCode, int errorCode, String errorDescription, String subErrorDescription) {
                                            // The response, success or not, frees the slot and
                                            // raises the delay multiplier.
                                            setYawUploadIdle(DriverNavigator.this, true);
                                            nextRequestSeq(DriverNavigator.this);
                                            if (statusCode == 200) {
                                                boolean isQuerySuccess = true;
                                                try {
                                                    // A 200 response counts as success unless its body
                                                    // parses to JSON with a code other than 1; an empty
                                                    // body, unparsable text or a missing code count as
                                                    // success.
                                                    if (!TextUtils.isEmpty(errorDescription)) {
                                                        JSONObject resultJson = new JSONObject(errorDescription);
                                                        isQuerySuccess = resultJson.getInt("code") == 1;
                                                    }
                                                } catch (Exception ignored) {
                                                }
                                                sendNaviStatus(DriverNavigator.this, isQuerySuccess, errorDescription, routeObject);
                                            } else {
                                                Map<String, String> data = new ArrayMap<>();
                                                data.put("action", "uploadRouteFail");
                                                data.put("routePath", routeObject.toString());
                                                SdkLogger.logEvent("sdk", "sdk_calc_route_upload_fail", data);
                                            }
                                        }
                                    });
                                    // The status is recorded as soon as the request has been
                                    // started.
                                    resetNaviState(DriverNavigator.this);
                                } catch (Exception e) {
                                    handleException(DriverNavigator.this, e);
                                }
                            }
                        }
                    }
                }, mRouteSeq * yawUploadDelay);
            }
        }
    }

    @Override
    public void setNaviCallback(JsFunctionCallback callback) {
        this.routeCallback = callback;
    }

    /**
     * Skips statuses above 65000 and devices without fine location permission.
     */
    public void reCalculateRoute() {
        if (status > 65000)
            return;

        if (ContextCompat.checkSelfPermission(AMapAppGlobal.getApplication(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // && binds tighter than ||: it calculates when the engine exists without a path, or
        // whenever the route-ready flag is false.
        if (naviEngine != null && naviEngine.getNaviPath() == null || !isLocationReady) {
            routeManager.calculateRoute();
            ToastHelper.showShort(ResourceUtil.getString(R.string.navi_recalculate_route));
            // networkLost is cleared only when a calculation starts.
            networkLost = false;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderId", getOrderId());
                jsonObject.put("action", "doReCalculateRoute");
                jsonObject.put("orderState", getOrderStatus());
                SdkLogger.log("sdk", "sdk_recalc_route", jsonObject.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the path as "common", uploads it with local saving, and records the status.
     */
    public final void uploadCommonRoute(AMapNaviPath path) {
        JSONObject jsonObject = buildRouteJson(path, "common");
        if (jsonObject != null) {
            try {
                uploadRouteJson(jsonObject, true);
                recordOrderState();
            } catch (Exception e) {
                uploadRouteError(e);
            }
        }
    }

    public final void recordOrderState() {
        if (excludedModes == null)
            excludedModes = new ArrayList<>();
        // The int is boxed, so contains compares by value and a status is added once.
        if (!excludedModes.contains(getOrderStatus())) {
            excludedModes.add(getOrderStatus());
        }
    }

    /**
     * Logs the stack trace as an upload_navipath event.
     */
    public final void uploadRouteError(Exception e) {
        Map<String, String> data = new ArrayMap<>();
        data.put("action", "uploadRouteByLog");
        data.put("orderId", getOrderId());
        data.put("orderState", getOrderStatus() + "");
        data.put("msg", "error:" + Log.getStackTraceString(e));
        SdkLogger.logEvent("sdk", "upload_navipath", data);
        e.printStackTrace();
    }

    /**
     * Serializes the path into an upload body, or logs and returns null when it has fewer than 5
     * coordinates.
     */
    public final JSONObject buildRouteJson(AMapNaviPath path, String calcRouteType) {
        List<NaviLatLng> coordList = path.getCoordList();
        if (coordList == null || coordList.size() < 5) {
            Map<String, String> data = new ArrayMap<>();
            data.put("action", "sdk_navipath_error");
            data.put("orderId", getOrderId());
            data.put("orderState", getOrderStatus() + "");
            data.put("source", calcRouteTag);
            String reason = "coordList==null";
            if (coordList != null) {
                reason = "coordList.size=" + coordList.size();
            }
            data.put("reason", reason);
            data.put("orderSource", orderSource);
            data.put("calcRouteType", calcRouteType);

            SdkLogger.logEvent("sdk", "sdk_navipath_error", data);
            return null;
        }

        JSONObject routeJSON = new JSONObject();
        StringBuilder builder = new StringBuilder();
        for (NaviLatLng naviLatLng : coordList) {
            // Coordinates are rounded half up to 7 decimals and joined as "lon,lat;lon,lat";
            // doubleValue drops trailing zeros, so 116.2000000 prints as 116.2.
            BigDecimal longitude = new BigDecimal(naviLatLng.getLongitude());
            longitude = longitude.setScale(7, BigDecimal.ROUND_HALF_UP);
            double longitudeDouble = longitude.doubleValue();

            BigDecimal latitude = new BigDecimal(naviLatLng.getLatitude());
            latitude = latitude.setScale(7, BigDecimal.ROUND_HALF_UP);
            double latitudeDouble = latitude.doubleValue();

            if (builder.length() == 0) {
                builder.append(longitudeDouble).append(",").append(latitudeDouble);
            } else {
                builder.append(";").append(longitudeDouble).append(",").append(latitudeDouble);
            }
        }

        long navigationTime = System.currentTimeMillis();

        try {
            routeJSON.put("orderId", getOrderId());
            routeJSON.put("orderState", getOrderStatus());
            routeJSON.put("routePath", builder);
            routeJSON.put("navigationTime", navigationTime);
            // navigationId is the timestamp followed by "android".
            routeJSON.put("navigationId", navigationTime + "android");
            routeJSON.put("retry", 0);
            routeJSON.put("orderSource", orderSource);
            routeJSON.put("calcRouteType", calcRouteType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return routeJSON;
    }

    /**
     * Uploads a route body. With save it is stored under "orderId##status" first and marked
     * processed after success. A non-200 reply records it and retries once after uploadFailDelay.
     */
    public final void uploadRouteJson(final JSONObject routeJson, final boolean save) {
        if (save) {
            PerformanceMonitor.getInstance().saveOrderData(getOrderId() + "##" + getOrderStatus(),
                    routeJson.toString());
        }

        RouteUploader.upload("open_sdk_route", "navipath", routeJson, new HttpRequestHelper.ResponseCallback() {
            @Override
            public void onResponse(final int statusCode, final int code, final String message,
                                   final String msg) {
                if (statusCode != 200) {
                    if (save)
                        PerformanceMonitor.getInstance().recordOrder(routeJson.toString());

                    getHandler(DriverNavigator.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RouteUploader.upload("open_sdk_route", "navipath", routeJson, new HttpRequestHelper.ResponseCallback() {

                                @Override
                                public void onResponse(int statusCode, int errorCodecode,
                                                       String errorDescription, String subErrorDescription) {
                                    Map<String, String> datas = new ArrayMap<>();
                                    // The retry logs either outcome under the same event name.
                                    if (statusCode == 200) {
                                        if (save)
                                            PerformanceMonitor.getInstance().processOrderJson(
                                                    routeJson.toString());
                                        datas.put("action", "uploadRouteByLog");
                                        datas.put("msg", errorDescription);
                                    } else {
                                        //记录上传数据失败
                                        datas.put("action", "uploadRouteFail");
                                        datas.put("routePath", routeJson.toString());
                                    }
                                    SdkLogger.logEvent("sdk", "sdk_calc_route_upload_fail", datas);
                                }
                            });
                        }
                    }, getUploadFailDelay(DriverNavigator.this));
                } else {
                    if (save)
                        PerformanceMonitor.getInstance().processOrderJson(routeJson.toString());

                    // Same success rule as the delayed yaw upload: a body with a code other than 1
                    // fails, anything else passes.
                    boolean isQuerySuccess = true;
                    try {
                        if (!TextUtils.isEmpty(message)) {
                            JSONObject resultJson = new JSONObject(message);
                            isQuerySuccess = resultJson.getInt("code") == 1;
                        }
                    } catch (Exception ignored) {
                    }
                    sendNaviStatus(DriverNavigator.this, isQuerySuccess, message, routeJson);
                }
            }
        });
    }

    @Override
    public void setMainCallback(JsFunctionCallback callback) {
        mainCallback = callback;
    }

    @Override
    public void setMultipleRouteMode(boolean flag) {
        routeManager.setMultipleRouteMode(flag);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderId", getOrderId());
            jsonObject.put("action", "setMultipleRouteNaviMode");
            jsonObject.put("value", flag);
            jsonObject.put("orderState", getOrderStatus());
            SdkLogger.log("sdk", "sdk_muti_route", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the route points, possibly null, to the callback and logs them.
     */
    @Override
    public void getRemainingWayPoints(JsFunctionCallback callback) {
        JSONArray points = getRoutePoints();
        if (callback != null) {
            callback.callback(points);
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "getNormalRemainingWayPoint");
            jsonObject.put("data", points);
            SdkLogger.log("sdk", "normal_way_point", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DriverRouteManager getRouteManager() {
        return routeManager;
    }

    /**
     * Ignored in status 55000 while wait-route overlays exist; a negative value hides the
     * progress, otherwise it is shown and set.
     */
    @Override
    public void setRouteProgress(int progress) {
        if (routeManager == null)
            return;

        if (getOrderStatus() == 55000 && (startMarker != null || routePolyline != null))
            return;

        if (progress < 0) {
            routeManager.setProgressVisible(false);
        } else {
            routeManager.setProgressVisible(true);
            routeManager.setProgress(progress);
        }
    }


    /**
     * Resets the prompt sequence to 0 so pending edits by position count from this start,
     * initializes custom views, keeps held prompts silent, enters phase 0 and applies navigation
     * settings; when offline it starts the 60 s retry.
     */
    public final void startNavi(String naviMode, JsFunctionCallback startCallback) {
        callSeq = 0;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderId", getOrderId());
            SdkLogger.log("sdk", "sdk_start_navi", jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (customViews != null) {
            customViews.init(startCallback, context, naviMode);
        }

        playSoundEnabled = false;
        NaviEventCenter.getInstance().notifyNaviPhase(0);
        applyNaviSettings(0);
        if (!NetworkUtil.isNetworkConnected(AMapAppGlobal.getApplication())) {
            networkLost = true;
            resetTimeout();
        }
    }

    /**
     * 上报导航结果
     */
    public final void uploadNaviResult(boolean isSucess, String msg, JSONObject jsonObject) {
        // Failures include the message and route body; navigationId here is a fresh timestamp, not
        // the one that was uploaded.
        Map<String, String> data = new ArrayMap<>();
        data.put("action", isSucess ? "Success" : "Fail");
        data.put("msg", isSucess ? "" : msg);
        data.put("ext", isSucess ? "" : jsonObject.toString());
        data.put("orderId", getOrderId());
        data.put("orderState", getOrderStatus() + "");
        data.put("navigationId", System.currentTimeMillis() + "android");
        SdkLogger.logEvent("sdk", "upload_navipath", data);
    }

    public final int getCalcRouteType(String naviMode) {
        switch (naviMode) {
            case "route":
                return ROUTE_TYPE_CHEAPER;
            case "car":
                return ROUTE_TYPE_REALTIME;
            case "passenger":
                return ROUTE_TYPE_PASSENGER;
            case "startEnd":
                // Each call advances mRequestCode, so successive startEnd markers get 202, 203 and
                // so on after a reset; unknown names return 10.
                return ++mRequestCode;
            default:
                return ROUTE_TYPE_HIGHSPEED;
        }
    }

    /**
     * 读取持久化配置中的 driverAutoNavi
     */
    public final String getDriverAutoNavi() {
        return new AppPreferences("persistentSettingConfig").getString("driverAutoNavi", "");
    }

    /**
     * 按待处理项对文本做替换、前置或追加，用过的项会被移除
     */
    public final String applyPendingReplacements(String text) {
        // Applies pending TTS edits from TtsPlayer. Walking backwards lets an item be removed by
        // index without shifting items not yet visited; exceptions return the text edited so far.
        try {
            ArrayList<PendingTtsEdit> pendingEdits = TtsPlayer.getInstance().pendingItems;
            for (int i = pendingEdits.size() - 1; i >= 0; i--) {
                PendingTtsEdit item = pendingEdits.get(i);
                // Type 0 replaces the first match of target; replaceFirst reads target as a
                // regular expression.
                if (item.type == 0 && text.contains(item.target)) {
                    text = text.replaceFirst(item.target, item.replacement);
                    TtsPlayer.getInstance().pendingItems.remove(i);
                } else if ((item.type == 1 || item.type == 2) && item.position == callSeq) {
                    if (item.type == 1)
                        text = item.replacement.concat(text);
                    else
                        text = text.concat(item.replacement);
                    TtsPlayer.getInstance().pendingItems.remove(i);
                }
            }
        } catch (Exception e) {
        }

        return text;
    }

    /**
     * Handles retry and cross-bitmap messages for a navigator held weakly, so queued messages do
     * not keep a destroyed navigator reachable.
     */
    public static class NaviHandler extends Handler {
        public WeakReference<DriverNavigator> extension;

        public NaviHandler(DriverNavigator naviExtension) {
            extension = new WeakReference<>(naviExtension);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                DriverNavigator naviExtension = extension.get();
                if (naviExtension == null)
                    return;
                switch (msg.what) {
                    // Messages 0 and 1 recalculate when online; offline they show a toast and
                    // schedule the next 60 s retry.
                    case 0:
                    case 1:
                        if (NetworkUtil.isNetworkConnected(AMapAppGlobal.getApplication())) {
                            naviExtension.reCalculateRoute();
                        } else {
                            ToastHelper.showShort(ResourceUtil
                                    .getString(R.string.error_network_failure_retry));
                            naviExtension.resetTimeout();
                        }
                        break;
                    // Message 7 carries the cross bitmap; null sends "0" and a bitmap is set into
                    // the custom cross view before "1" is sent.
                    case 7:
                        Bitmap bitmap = (Bitmap) msg.obj;
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", 5);

                        JSONObject data = new JSONObject();
                        if (bitmap == null) {
                            data.put("value", "0");
                        } else {
                            NaviViewManager.getInstance().getCrossContainer().getmCustomCrossWayView().setModeBitmapInCrossWayView(bitmap);
                            data.put("value", "1");
                        }
                        jsonObject.put("data", data);
                        BridgeMessenger.getInstance().send(jsonObject.toString());
                        break;
                }
            } catch (Exception e) {
                // Exceptions are logged as "mMainHandler" instead of propagating.
                e.printStackTrace();
                Map<String, String> data = new ArrayMap<>();
                data.put("action", "mMainHandler");
                data.put("msg", Log.getStackTraceString(e));
                SdkLogger.logEvent("sdk", "exception", data);
            }
        }
    }

    /**
     * Hands trace locations recorded by LocationManager to the route manager and reports them to
     * its JS callback with errorCode 0; nothing happens when there are none.
     */
    public final void uploadTraceLocations() {
        List<SCTXTraceLocation> locations = LocationManager.getInstance().getTraceLocations();
        if (locations.isEmpty()) {
            return;
        }

        routeManager.setTraceLocations(locations);
        JSONObject result = new JSONObject();
        try {
            result.put("errorCode", 0);
            result.put("locations", JsonUtil.toJson(locations));

            JsFunctionCallback callback = LocationManager.getInstance().getJsCallback();
            if (callback != null) {
                callback.callback(result.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
