package unnamed;
import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.trace.SCTXTraceLocation;
import com.autonavi.ae.gmap.gloverlay.AVectorCrossAttr;
import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.common.json.JsonUtil;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.common.R;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverNavigator extends BaseNaviPage {

    public AMapNavi aMapNavi;
    public DriverNaviListener naviListener2;
    public ParallelRoadListener parallelRoadListener = null;
    public boolean hasOnlineRoute = false;
    public boolean isNaviReady = false;
    public String currentAddress = null;
    public int calcRouteCount = 0;
    public boolean naviStarted = false;
    public boolean isPaused = false;
    public int calculateRouteType;

    public List<Integer> routeIds;

    public static AtomicBoolean calcRouteInProgress = new AtomicBoolean(false);

    public boolean destroyed2 = false;
    public boolean isLocationReady = false;
    public String calcRouteTag = "first_calculate_route";

    public boolean autoRerouteEnabled = true;
    public boolean cameraPaused = true;
    public int lastCameraMode = 0;
    public int lastCameraDistance = 1;
    public int lastCameraSpeed;
    public int cameraMode;
    public int cameraAverageSpeed;
    public boolean autoZoom = true;

    public AVectorCrossAttr crossAttr = new AVectorCrossAttr();
    public int driveMode;
    public int cameraAngle;

    public Polyline routePolyline = null;
    public Marker startMarker = null;
    public int mRouteCount = 0;

    public OverlayBridge routeManager;
    public JsFunctionCallback calcCallback;
    public JsFunctionCallback startCallback;
    public JsFunctionCallback mainCallback;
    public JsFunctionCallback routeCallback;
    public JsFunctionCallback arriveCallback;
    public JsFunctionCallback naviEventCallback;
    public JsFunctionCallback errorCallback;
    public com.autonavi.common.Callback completeCallback;


    public NaviViewWrapper mNaviView;
    public RelativeLayout.LayoutParams containerLayoutParams;
    public RelativeLayout containerView;
    public List<Marker> markerList;

    public int mRequestCode = 201;
    public View customNaviView = null;
    public int defaultNaviState = -9999;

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

    private static final int ROUTE_TYPE_HIGHSPEED = 10;

    private static final int ROUTE_TYPE_CHEAPER = 51;

    private static final int ROUTE_TYPE_REALTIME = 251;

    private static final int ROUTE_TYPE_PASSENGER = 1;
    public NaviInfo currentNaviInfo = null;
    public boolean gpsWeak = false;

    public AMapLaneInfo currentLaneInfo = null;
    public String laneInfoType = "0";

    public AMapNaviCross currentCross = null;
    public String crossType = "0";
    public Bitmap crossBitmap = null;
    public String crossBitmapType = "0";


    public NaviCustomView customViews = new NaviCustomView(this);

    public NaviHandler delayHandler = new NaviHandler(this);
    public boolean initialized = false;


    @Override
    public void destroyNavi(String src) {
        releaseViews();
        if (mNaviView != null) {
            if (isNaviViewVisible()) {
                mNaviView.switchViewMode(0);
            }
        }

        NaviSessionManager.getInstance().clearSession();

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

            routeManager.setOnSelectRouteListener(null);
            selectRouteListener = null;
            routeManager.setRouteListener(null);
            routeManager.setStateListener(null);
            routeManager.destroy();
            routeManager = null;
            infoWindowAdapter = null;
            NaviSessionManager.getInstance().getRouteCache().clear();
            NaviDataCache.clear();
        }

        if (markerList != null && markerList.size() > 0) {
            for (Marker marker : markerList) {
                marker.setVisible(false);
                marker.remove();
                marker.destroy();
            }

            markerList.clear();
        }

        if (aMapNavi != null) {
            aMapNavi.stopNavi();
            aMapNavi.removeParallelRoadListener(parallelRoadListener);
            aMapNavi.removeAMapNaviListener(naviListener2);

            AMapNavi.destroy();
            parallelRoadListener = null;
            naviListener2 = null;
            naviListener = null;
            aMapNavi = null;
        }

        if (!useExternalLocation)
            TraceLocationManager.getInstance().enableContinuous();

        OrderStateManager.getInstance().removeOrderStateListener(getOrderId());
        NetworkMonitor.removeListener(mNetworkListener);

        customViews = null;

        calcCallback = null;
        startCallback = null;
        mainCallback = null;
        arriveCallback = null;
        routeCallback = null;
        naviEventCallback = null;
        errorCallback = null;
        destroyed2 = true;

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
        if (cameraPaused) {
            lastCameraMode++;
            if (getRouteId() == 35000 || (getRouteId() == 45000 && autoRerouteEnabled)
                    || (getRouteId() == 65000 && autoRerouteEnabled)) {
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
        AMapNavi mAMapNavi = aMapNavi;
        if (mAMapNavi != null) {
            mAMapNavi.switchParallelRoad(naviParallelRoadStatus);
        }
    }

    public final void scheduleYawRoute(AMapNaviPath path) {
        if (lastCameraMode <= lastCameraSpeed) {
            JSONObject jsonObject = buildRouteJson(path, "yaw");
            if (jsonObject != null) {
                try {
                    uploadRouteJson(jsonObject, false);
                    recordOrderState();
                } catch (Exception e) {
                    uploadRouteError(e);
                }
            }
        } else {
            if (autoZoom) {
                final String orderId = getOrderId();
                final int orderStatus = getRouteId();
                autoZoom = false;

                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getOrderId().equals(orderId) && getRouteId() == orderStatus && getNavi(DriverNavigator.this) != null) {
                            final JSONObject routeObject = buildPathJson(DriverNavigator.this, getNavi(DriverNavigator.this).getNaviPath(), "yaw");
                            if (routeObject != null) {
                                try {
                                    RouteUploader.upload("open_sdk_route", "navipath", routeObject, new HttpRequestHelper.ResponseCallback() {
                                        @Override
                                        public void onResponse(int statusCode, int errorCode, String errorDescription, String subErrorDescription) {
                                            setMapFollowing(DriverNavigator.this, true);
                                            nextRouteSeq(DriverNavigator.this);
                                            if (statusCode == 200) {
                                                boolean isQuerySuccess = true;
                                                try {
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
                                    resetNaviState(DriverNavigator.this);
                                } catch (Exception e) {
                                    reportException(DriverNavigator.this, e);
                                }
                            }
                        }
                    }
                }, lastCameraDistance * cameraAverageSpeed);
            }
        }
    }

    @Override
    public void setNaviCallback(JsFunctionCallback callback) {
        this.routeCallback = callback;
    }

    public void reCalculateRoute() {
        if (orderStatus > 65000)
            return;

        if (ContextCompat.checkSelfPermission(AMapAppGlobal.getApplication(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (aMapNavi != null && aMapNavi.getNaviPath() == null || !isLocationReady) {
            routeManager.calculateRoute();
            ToastHelper.showShort(ResourceUtil.getString(R.string.navi_recalculate_route));
            isPaused = false;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderId", getOrderId());
                jsonObject.put("action", "doReCalculateRoute");
                jsonObject.put("orderState", getRouteId());
                SdkLogger.log("sdk", "sdk_recalc_route", jsonObject.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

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
        if (routeIds == null)
            routeIds = new ArrayList<>();
        if (!routeIds.contains(getRouteId())) {
            routeIds.add(getRouteId());
        }
    }

    public final void uploadRouteError(Exception e) {
        Map<String, String> data = new ArrayMap<>();
        data.put("action", "uploadRouteByLog");
        data.put("orderId", getOrderId());
        data.put("orderState", getRouteId() + "");
        data.put("msg", "error:" + Log.getStackTraceString(e));
        SdkLogger.logEvent("sdk", "upload_navipath", data);
        e.printStackTrace();
    }

    public final JSONObject buildRouteJson(AMapNaviPath path, String calcRouteType) {
        List<NaviLatLng> coordList = path.getCoordList();
        if (coordList == null || coordList.size() < 5) {
            Map<String, String> data = new ArrayMap<>();
            data.put("action", "sdk_navipath_error");
            data.put("orderId", getOrderId());
            data.put("orderState", getRouteId() + "");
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
            routeJSON.put("orderState", getRouteId());
            routeJSON.put("routePath", builder);
            routeJSON.put("navigationTime", navigationTime);
            routeJSON.put("navigationId", navigationTime + "android");
            routeJSON.put("retry", 0);
            routeJSON.put("orderSource", orderSource);
            routeJSON.put("calcRouteType", calcRouteType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return routeJSON;
    }

    public final void uploadRouteJson(final JSONObject routeJson, final boolean save) {
        if (save) {
            PerformanceMonitor.getInstance().saveOrderData(getOrderId() + "##" + getRouteId(),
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
                    }, getStatus(DriverNavigator.this));
                } else {
                    if (save)
                        PerformanceMonitor.getInstance().processOrderJson(routeJson.toString());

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
            jsonObject.put("orderState", getRouteId());
            SdkLogger.log("sdk", "sdk_muti_route", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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

    public OverlayBridge getRouteManager() {
        return routeManager;
    }

    @Override
    public void setRouteProgress(int progress) {
        if (routeManager == null)
            return;

        if (getRouteId() == 55000 && (startMarker != null || routePolyline != null))
            return;

        if (progress < 0) {
            routeManager.setProgressVisible(false);
        } else {
            routeManager.setProgressVisible(true);
            routeManager.setProgress(progress);
        }
    }


    public final void startNavi(String naviMode, JsFunctionCallback startCallback) {
        cameraMode = 0;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderId", getOrderId());
            SdkLogger.log("sdk", "sdk_start_navi", jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (customViews != null) {
            customViews.init(startCallback, naviConfig, naviMode);
        }

        hasOnlineRoute = false;
        NaviEventDispatcher.getInstance().dispatch(0);
        applyNaviSettings(0);
        if (!NetworkMonitor.isConnected(AMapAppGlobal.getApplication())) {
            isPaused = true;
            resetTimeout();
        }
    }

    /**
     * 上报导航结果
     */
    public final void uploadNaviResult(boolean isSucess, String msg, JSONObject jsonObject) {
        Map<String, String> data = new ArrayMap<>();
        data.put("action", isSucess ? "Success" : "Fail");
        data.put("msg", isSucess ? "" : msg);
        data.put("ext", isSucess ? "" : jsonObject.toString());
        data.put("orderId", getOrderId());
        data.put("orderState", getRouteId() + "");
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
                return ++mRequestCode;
            default:
                return ROUTE_TYPE_HIGHSPEED;
        }
    }

    /**
     * 读取持久化配置中的 driverAutoNavi
     */
    public final String getDriverAutoNavi() {
        return new AppPreferences("persistentSettingConfig").getString2("driverAutoNavi", "");
    }

    /**
     * 按待处理项对文本做替换、前置或追加，用过的项会被移除
     */
    public final String applyPendingReplacements(String text) {
        try {
            ArrayList<PendingRouteItem> pendingRouteItems = TtsPlayer.getInstance().pendingItems;
            for (int i = pendingRouteItems.size() - 1; i >= 0; i--) {
                PendingRouteItem item = pendingRouteItems.get(i);
                if (item.type == 0 && text.contains(item.target)) {
                    text = text.replaceFirst(item.target, item.replacement);
                    TtsPlayer.getInstance().pendingItems.remove(i);
                } else if ((item.type == 1 || item.type == 2) && item.position == cameraMode) {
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
                    case 0:
                    case 1:
                        if (NetworkMonitor.isConnected(AMapAppGlobal.getApplication())) {
                            naviExtension.reCalculateRoute();
                        } else {
                            ToastHelper.showShort(ResourceUtil
                                    .getString(R.string.error_network_failure_retry));
                            naviExtension.resetTimeout();
                        }
                        break;
                    case 7:
                        Bitmap bitmap = (Bitmap) msg.obj;
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", 5);

                        JSONObject data = new JSONObject();
                        if (bitmap == null) {
                            data.put("value", "0");
                        } else {
                            NaviSessionManager.getInstance().getNaviLayout().getmCustomCrossWayView().setModeBitmapInCrossWayView(bitmap);
                            data.put("value", "1");
                        }
                        jsonObject.put("data", data);
                        BridgeMessenger.getInstance().send(jsonObject.toString());
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Map<String, String> data = new ArrayMap<>();
                data.put("action", "mMainHandler");
                data.put("msg", Log.getStackTraceString(e));
                SdkLogger.logEvent("sdk", "exception", data);
            }
        }
    }

    public final void uploadTraceLocations() {
        List<SCTXTraceLocation> locations = TraceLocationManager.getInstance().getTraceLocations();
        if (locations.isEmpty()) {
            return;
        }

        routeManager.setTraceLocations(locations);
        JSONObject result = new JSONObject();
        try {
            result.put("errorCode", 0);
            result.put("locations", JsonUtil.toJson(locations));

            JsFunctionCallback callback = TraceLocationManager.getInstance().getJsCallback();
            if (callback != null) {
                callback.callback(result.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
