package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CrossOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.SCTXConfig;
import com.amap.sctx.SCTXNaviViewOptions;
import com.amap.sctx.SCTXTestConfig;
import com.amap.sctx.WayPointInfo;
import com.autonavi.ae.gmap.gloverlay.AVectorCrossAttr;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.common.R;
import com.autonavi.server.aos.serverkey;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverNavigator extends BaseNaviPage {
    public RelativeLayout.LayoutParams crossLayoutParams;
    public int bottomPadding;
    public int lastCameraSpeed;
    public int lastCameraDistance;
    public CrossOverlay mCrossOverlay;
    public String currentOrderId;
    public String actionName;
    public OverlayBridge routeManager;
    // Callbacks
    public JsFunctionCallback mNaviTipCallback;
    public JsFunctionCallback statusCallback;
    public long lastTimestamp;
    public AMapNavi naviEngine;
    public NaviEventListener2 naviListener2;
    public MapViewHolder mapView;
    public com.autonavi.common.Callback completeCallback;
    public int naviStatus;
    public NaviViewWrapper mNaviView;
    public int viewIndex;
    public JsFunctionCallback mErrorCallback;
    public List<WayPointInfo> wayPointList;
    public List<Marker> markerList;
    public double distanceRatio1;
    public double distanceRatio2;
    public double endLat;
    public List<Integer> excludedModes;
    public double endLng;
    public IAjxContext ajxContext;
    public RelativeLayout containerView;
    public Poi mStartPoi = null;
    public Poi mEndPoi = null;
    public String mCurrentAddress = null;
    public HashMap<String, String> mRouteOptions = new HashMap<>();
    public HashMap<String, String> calcRouteMap = new HashMap<>();
    public boolean naviStarted = false;
    public boolean isPaused = false;
    public boolean destroyed2 = false;
    public boolean hasTrafficInfo = false;
    public boolean isDestinationArrived = false;
    public boolean broadcastEnabled = false;
    public String calcRouteTag = "first_calculate_route";
    public boolean delayedRefresh = false;
    public boolean autoRerouteEnabled = true;
    public boolean cameraPaused = true;
    public int lastCameraMode = 0;
    public boolean autoZoom = true;
    public int mRouteSeq = 1;
    public AVectorCrossAttr crossAttr = new AVectorCrossAttr();
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    public WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    public ParallelRoadListener parallelRoadListener = null;
    public Map<LatLng, String> latLngLabels = new ArrayMap<>();
    public AtomicInteger callbackCounter = new AtomicInteger(0);
    public AtomicLong lastLocationTime = new AtomicLong(0);
    public AtomicLong lastCameraTime = new AtomicLong(0);
    public AtomicLong currentRouteId = new AtomicLong(0);
    public int mRouteCount = 0;
    public int cameraFlag = 0;
    public boolean cameraCallbackOn = false;
    public boolean cameraOverlayShown = false;
    public long lastCalcTime = 0;
    public boolean initialized = false;
    public boolean isSpeedVisible = false;
    public boolean calcRouteCallback = false;
    public AppPreferences addressHelper = new AppPreferences(AppPreferences.PrefFile.sdk_chenge_address);
    public AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker arg0) {
            return null;
        }

        @Override
        public View getInfoContents(Marker arg0) {
            return null;
        }
    };
    public boolean cameraLocked = false;
    public boolean arrivedFlag = false;
    public NaviCustomView customViews = new NaviCustomView(this);
    public NaviHandler delayHandler = new NaviHandler(this);
    public View customNaviView = null;
    public RelativeLayout mMiddleContainer = null;
    public int mPendingOps = 0;

    public static HashMap getStartParams(DriverNavigator navi) {
        return navi.mRouteOptions;
    }

    public static double setLatitudeOffset(final DriverNavigator navi, final double value) {
        return (navi.distanceRatio2 = value);
    }

    public static HashMap getExtraParams(final DriverNavigator navi) {
        return navi.calcRouteMap;
    }

    public static double setLongitudeOffset(final DriverNavigator navi, final double value) {
        return (navi.endLng = value);
    }

    public static boolean isNaviStarted(final DriverNavigator navi) {
        return navi.naviStarted;
    }

    public static boolean isRouteRequested(final DriverNavigator navi) {
        return navi.isSpeedVisible;
    }

    public static boolean setNaviStarted(final DriverNavigator navi, final boolean value) {
        return (navi.naviStarted = value);
    }

    public static boolean setRouteRequested(final DriverNavigator navi, final boolean value) {
        return (navi.isSpeedVisible = value);
    }

    public static boolean isNaviInitialized(final DriverNavigator navi) {
        return navi.cameraLocked;
    }

    public static boolean isRerouting(final DriverNavigator navi) {
        return navi.calcRouteCallback;
    }

    public static boolean setNaviInitialized(final DriverNavigator navi, final boolean value) {
        return (navi.cameraLocked = value);
    }

    public static boolean setRerouting(final DriverNavigator navi, final boolean value) {
        return (navi.calcRouteCallback = value);
    }

    public static boolean isAutoChange(final DriverNavigator navi) {
        return navi.arrivedFlag;
    }

    public static JsFunctionCallback getRouteChangeCallback(final DriverNavigator navi) {
        return navi.mErrorCallback;
    }

    public static String getOrderIdOf(final DriverNavigator navi) {
        return navi.getDriverAutoNavi();
    }

    public static CrossOverlay getCrossOverlay(final DriverNavigator navi) {
        return navi.mCrossOverlay;
    }

    public static boolean isNaviDeclared() {
        return new AppPreferences("agree_navi_declare_info").getBoolean2("agree_navi_declare", false);
    }

    public static boolean isRouteCalculated(final DriverNavigator navi) {
        return navi.isDestinationArrived;
    }

    public static CrossOverlay setCrossOverlay(final DriverNavigator navi, final CrossOverlay crossOverlay) {
        return (navi.mCrossOverlay = crossOverlay);
    }

    @Override
    public void onPoiSelected(final List<Poi> poiList, final JSONObject jsonObject, final boolean b,
                              final String mCurrentAddress) {
        try {
            if (jsonObject != null) {
                final double optDouble = jsonObject.optDouble("lon");
                final double optDouble2 = jsonObject.optDouble("lat");
                this.mEndPoi = new Poi(null, new LatLng(optDouble2, optDouble), null);
                final String optString = jsonObject.optString("icon");
                if (!TextUtils.isEmpty(optString)) {
                    final Bitmap bitmap = BitmapLoader.loadBitmap(this.pageContext, optString);
                    if (bitmap != null) {
                        final Marker endMarker = this.routeManager.getEndMarker();
                        final BitmapDescriptor fromBitmap = BitmapDescriptorFactory.fromBitmap(bitmap);
                        if (endMarker != null) {
                            endMarker.setIcon(fromBitmap);
                        }
                        this.overlayHelper.endPointIcon(fromBitmap);
                    }
                }
            }
            if (b) {
                if (mCurrentAddress.equals(this.mCurrentAddress)) {
                    if (this.canRecalculateRoute()) {
                        final AMapNaviPath naviPath = this.naviEngine.getNaviPath();
                        this.calcRouteTag = "setNormalWayPoint_route";
                        this.uploadCommonRoute(naviPath);
                    }
                } else if (this.excludedModes != null && this.excludedModes.contains(this.getRouteId())) {
                    this.excludedModes.remove(Integer.valueOf(this.getRouteId()));
                }
            }
            this.mCurrentAddress = mCurrentAddress;
            this.poiList = poiList;
            this.routeManager.updateOrder(this.orderProperty, this.mStartPoi, this.mEndPoi, poiList);
            this.routeManager.refresh();
        } catch (AMapException ex) {
            ex.printStackTrace();
        }
    }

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

    @Override
    public void registerTipList(final String s, final JsFunctionCallback mNaviTipCallback) {
        this.mNaviTipCallback = mNaviTipCallback;
        if (!TextUtils.isEmpty(s)) {
            try {
                final JSONObject jsonObject = new JSONObject(s);
                final String optString = jsonObject.optString("path_id");
                final String optString2 = jsonObject.optString("orderId");
                final String optString3 = jsonObject.optString("yaw_notice_list");
                if (!"null".equals(optString2) && !TextUtils.isEmpty(optString2) && optString2.equals(this.getOrderId()) &&
                        !"null".equals(optString3) && !TextUtils.isEmpty(optString3)) {
                    this.latLngLabels.clear();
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
                            this.latLngLabels.put(new LatLng(jsonObject4.optDouble("lat"), jsonObject4.optDouble("lon")), jsonObject2.toString());
                        }
                        if (!TextUtils.isEmpty(optString5)) {
                            final JSONObject jsonObject5 = new JSONObject(optString5);
                            jsonObject2.put("showTip", false);
                            this.latLngLabels.put(new LatLng(jsonObject5.optDouble("lat"), jsonObject5.optDouble("lon")), jsonObject2.toString());
                        }
                    }
                    this.currentRouteId.set(Long.parseLong(optString));
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    public int getRouteId() {
        return this.routeId;
    }

    @Override
    public void beginNavigation(final String actionName, final JsFunctionCallback naviTipCallback, final com.autonavi.common.Callback completeCallback, final String currentOrderId) {
        if (this.destroyed2) {
            return;
        }
        this.currentOrderId = currentOrderId;
        this.actionName = actionName;
        final boolean naviDeclared = isNaviDeclared();
        if (!naviDeclared) {
            this.showNaviDeclaration(actionName, naviTipCallback);
        } else {
            this.startNavi(actionName, naviTipCallback);
        }
        this.completeCallback = completeCallback;
        completeCallback.callback(naviDeclared);
    }

    public SCTXNaviViewOptions getNaviViewOptions() {
        return this.mapView.getOptions();
    }

    @Override
    public void setDisplayMode(final int mapFlag) {
        if (this.routeManager != null) {
            this.routeManager.setDisplayMode(mapFlag);
        }
    }

    public final void applyNaviConfig(final AppPreferences preferences) {
        this.lastCameraMode = 0;
        this.autoZoom = true;
        this.mRouteSeq = 1;
        final CloudConfig.RouteUploadConfig routeUploadConfig = CloudConfig.getRouteUploadConfig();
        this.bottomPadding = routeUploadConfig.uploadFailingRouteDelayTime * 1000;
        this.lastCameraSpeed = routeUploadConfig.yawThreshold;
        this.lastCameraDistance = routeUploadConfig.yawUploadTimeCoefficient * 1000;
        this.autoRerouteEnabled = routeUploadConfig.isUploadNotCommonYawRoute;
        this.cameraPaused = routeUploadConfig.isUploadRoute530;
    }

    // Fires the first stored tip whose point lies within the configured distance of the current location.
    public final void checkTipTrigger(final AMapNaviLocation aMapNaviLocation) {
        try {
            final Long time = aMapNaviLocation.getTime();
            if (time - this.lastLocationTime.get() < 1000) {
                this.lastLocationTime.set(time);
                return;
            }
            if (this.latLngLabels == null || this.latLngLabels.size() <= 0 || this.currentRouteId.get() != this.lastCameraTime.get()) {
                return;
            }
            final NaviLatLng coord = aMapNaviLocation.getCoord();
            final LatLng latLng = new LatLng(coord.getLatitude(), coord.getLongitude());
            final Iterator<Map.Entry<LatLng, String>> iterator = this.latLngLabels.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry<LatLng, String> entry = iterator.next();
                if ((int) AMapUtils.calculateLineDistance(entry.getKey(), latLng) < this.callbackCounter.get() && this.mNaviTipCallback != null) {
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
            this.customViews.setText(text);
        }
    }

    public final void initNaviView(final IAjxContext ajxContext, final NaviViewWrapper mNaviView, final RelativeLayout containerView, final boolean b) {
        if (this.isDayMode) {
            this.windowManager.getDefaultDisplay().getMetrics(this.displayMetrics);
            this.crossAttr.stAreaRect = new Rect(0, 0, this.displayMetrics.widthPixels, this.displayMetrics.widthPixels * 6 / 11);
            this.crossAttr.stAreaColor = Color.argb(217, 95, 95, 95);
            this.crossAttr.fArrowBorderWidth = DimensionUtils.dipToPixel(this.context, 22.0f);
            this.crossAttr.stArrowBorderColor = Color.argb(0, 0, 50, 20);
            this.crossAttr.fArrowLineWidth = DimensionUtils.dipToPixel(this.context, 18.0f);
            this.crossAttr.stArrowLineColor = Color.argb(255, 255, 253, 65);
            this.crossAttr.dayMode = true;
        }
        BridgeMessenger.getInstance().setNavigator(this);
        BridgeMessenger.getInstance().setNaviView(mNaviView);
        BridgeMessenger.getInstance().setOverlayHelper(this.overlayHelper);
        this.mNaviView = mNaviView;
        this.ajxContext = ajxContext;
        this.containerView = containerView;
        this.mapView = new MapViewHolder();
        this.mapView.setDefaultViewEnabled(false);
        this.mapView.setOverlayHelper(this.overlayHelper);
        if (!b) {
            this.mNaviView.setNaviListener(this.mNaviViewListener);
        }
        this.crossLayoutParams = new RelativeLayout.LayoutParams(DimenUtil2.dipToPx(ActivityHolder.getTopActivity(), 60), DimenUtil2.dipToPx(ActivityHolder.getTopActivity(), 60));
        this.cameraLocked = false;
        final int int1 = Integer.parseInt(this.addressHelper.getString2("pre", "-1"));
        Integer.parseInt(this.addressHelper.getString2("test", "-1"));
        if (!"publish".equals(serverkey.getEnv())) {
            if (int1 != -1) {
                SCTXTestConfig.setTestEnable(true, int1);
            } else {
                SCTXTestConfig.setTestEnable(true, 1);
            }
            SCTXTestConfig.setTestKey("");
            SdkLogger.getInstance().debug("\u8bbe\u7f6e\u5f00\u5e73key\uff1aSCTXTestConfig.setTestKey()", null);
        }
        final boolean sctxLongLinkEnabled = CloudConfig.isSctxLongLinkEnabled();
        SCTXConfig.setKeepAliveEnable(sctxLongLinkEnabled);
        SdkLogger.getInstance().debug("SCTXConfig.setKeepAliveEnable(" + sctxLongLinkEnabled + ")", null);
        this.routeManager = new OverlayBridge(mNaviView, this.context, this.overlayHelper, b);
        this.routeManager.setMapFlag(this.mapFlag);
        this.routeManager.setEnabled(true);
        this.routeManager.setOnSelectRouteListener(this.selectRouteListener);
        this.routeManager.setRouteMode((this.naviType == 1) ? 1 : 2);
        this.routeManager.setSingleRoute(this.naviType == 1);
        final AppPreferences preferences = new AppPreferences(AppPreferences.PrefFile.APP_Cloud_Config);
        int etaMode = CloudConfig.getEtaMode();
        this.callbackCounter.set(CloudConfig.getHighYawTipsDistance());
        SdkLogger.getInstance().debug("DriverRouteManager etaMode: " + etaMode + " serviceType: " + this.serviceType + " mIsCarSharingOrder:" + this.carSharingOrder, null);
        if (etaMode == 1 && this.carSharingOrder) {
            etaMode = 1;
        } else {
            etaMode = 0;
        }
        this.routeManager.setEtaMode(this.context, etaMode);
        this.applyNaviConfig(preferences);
        this.routeManager.setCameraMode(this.cameraMode);
        if (this.viaPoint != null) {
            this.setEndpointsWithVia(this.orderProperty, this.startLatLng, this.viaPoint, this.endLatLng);
        } else {
            this.setEndpoints(this.orderProperty, this.startLatLng, this.endLatLng);
        }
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
        if (!this.isLocationReady) {
            LocationManager.getInstance().setNaviLocationEnabled(true);
        }
        this.naviEngine.addParallelRoadListener(this.parallelRoadListener = new ParallelRoadListener() {
            @Override
            public void notifyParallelRoad(final AMapNaviParallelRoadStatus aMapNaviParallelRoadStatus) {
                if (aMapNaviParallelRoadStatus == null) {
                    return;
                }
                final int getmParallelRoadStatusFlag = aMapNaviParallelRoadStatus.getmParallelRoadStatusFlag();
                final int getmElevatedRoadStatusFlag = aMapNaviParallelRoadStatus.getmElevatedRoadStatusFlag();
                if (getStopCallback(DriverNavigator.this) != null && DriverNavigator.this.isOrderActive()) {
                    getStopCallback(DriverNavigator.this).callback(getmParallelRoadStatusFlag, getmElevatedRoadStatusFlag);
                }
                if (DriverNavigator.this.isDayMode) {
                    try {
                        final JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", 13);
                        final JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("flag", getmParallelRoadStatusFlag);
                        jsonObject2.put("hwflag", getmElevatedRoadStatusFlag);
                        jsonObject.put("data", jsonObject2);
                        BridgeMessenger.getInstance().sendMessage(jsonObject.toString());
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
            final NaviSession session = OrderStateManager.getInstance().getNavigator(this.orderId);
            if (session != null) {
                this.naviEngine.removeAMapNaviListener(((DriverNavigator) session).naviListener2);
                SdkLogger.getInstance().debug("mAMapNavi.removeAMapNaviListener:" + session, null);
            }
        } catch (Exception obj) {
            obj.printStackTrace();
        }
        this.naviEngine.addAMapNaviListener(this.naviListener2 = new NaviEventListener2(this.naviListener));
        this.updateRouteId(this.routeId);
        if (!b) {
            this.onMapStatusChanged(this.mapLeft, this.mapTop, this.mapRight, this.mapBottom);
        }
        NetworkMonitor.register(this.context, this.mNetworkListener);
        if (this.wayPointList != null && this.wayPointList.size() > 0) {
            this.routeManager.setWayPoints(this.wayPointList);
            this.overlayHelper.setWayPointVisible(false);
        }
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
        this.mNaviView.setOptions(this.mapView);
        this.mNaviView.switchViewMode(0);
    }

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

    @Override
    public void moveCarTo(final LatLng latLng) {
        this.routeManager.setCarPosition(latLng);
        this.routeManager.refresh();
    }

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
            this.customViews.showText(this.pageContext, s);
        }
    }

    public final void applyNaviSettings(final int type) {
        if (type == 0) {
            final Activity activity = ActivityHolder.getTopActivity();
            if (activity instanceof NaviActivity) {
                final NaviActivity naviActivity = (NaviActivity) activity;
                naviActivity.setCustomView(0, this.customViews.getCustomNaviBottomView());
                naviActivity.setCustomView(1, this.customViews.getCustomNaviView());
                naviActivity.setCustomView(3, null);
            }
        }
        this.mNaviView.hideRoadNameContainer();
        if (this.isDayMode) {
            this.mPendingOps = 1;
            this.mapView.setDefaultViewEnabled(false);
        } else {
            this.mPendingOps = 0;
            this.mapView.setDefaultViewEnabled(true);
        }
        this.mapView.setTrafficLineEnabled(true);
        this.mapView.setCrossDisplayEnabled(false);
        if ("1".equals(PerformanceMonitor.getInstance().getMapDataCache().getString2("playsound", ""))) {
            this.hasTrafficInfo = false;
        } else if ("2".equals(PerformanceMonitor.getInstance().getMapDataCache().getString2("playsound", ""))) {
            this.hasTrafficInfo = false;
        } else if ("3".equals(PerformanceMonitor.getInstance().getMapDataCache().getString2("playsound", ""))) {
            this.hasTrafficInfo = true;
            TtsPlayer.getInstance().stop();
        } else {
            this.hasTrafficInfo = false;
        }
        if ("1".equals(PerformanceMonitor.getInstance().getMapDataCache().getString2("caption", ""))) {
            this.mapView.setCaptionMode(0);
        } else if ("2".equals(PerformanceMonitor.getInstance().getMapDataCache().getString2("caption", ""))) {
            this.mapView.setCaptionMode(1);
        } else {
            this.mapView.setCaptionMode(0);
        }
        if ("1".equals(PerformanceMonitor.getInstance().getMapDataCache().getString2("viewMode", ""))) {
            this.mapView.setViewMode(11);
        } else if ("2".equals(PerformanceMonitor.getInstance().getMapDataCache().getString2("viewMode", ""))) {
            this.mapView.setViewMode(12);
        } else if ("3".equals(PerformanceMonitor.getInstance().getMapDataCache().getString2("viewMode", ""))) {
            this.mapView.setViewMode(13);
        } else {
            this.mapView.setViewMode(11);
        }
        if ("1".equals(PerformanceMonitor.getInstance().getMapDataCache().getString2("autochange", ""))) {
            this.mapView.setAutoChangeZoom(true);
        } else if ("0".equals(PerformanceMonitor.getInstance().getMapDataCache().getString2("autochange", ""))) {
            this.mapView.setAutoChangeZoom(false);
        } else {
            this.mapView.setAutoChangeZoom(false);
        }
        this.mMiddleContainer = (RelativeLayout) this.mNaviView.getView().findViewById(R.id.navi_sdk_navi_container);
        final RelativeLayout relativeLayout = (RelativeLayout) this.mNaviView.getView().findViewById(R.id.navi_sdk_lbs_navi_middle_layout);
        this.crossLayoutParams.setMargins(25, 24, 0, 0);
        this.crossLayoutParams.addRule(9);
        this.crossLayoutParams.addRule(3, R.id.navi_sdk_lbs_navi_middle_layout);
        if (this.isDayMode) {
            this.overlayHelper.margin((int) DimensionUtils.standardUnitToPixelPrecise(150.0f), (int) DimensionUtils.standardUnitToPixelPrecise(150.0f), (int) DimensionUtils.standardUnitToPixelPrecise(400.0f), (int) DimensionUtils.standardUnitToPixelPrecise(400.0f));
        } else {
            this.overlayHelper.margin((int) DimensionUtils.standardUnitToPixelPrecise(150.0f), (int) DimensionUtils.standardUnitToPixelPrecise(150.0f), (int) DimensionUtils.standardUnitToPixelPrecise(350.0f), (int) DimensionUtils.standardUnitToPixelPrecise(200.0f));
        }
        this.mapView.setOverlayHelper(this.overlayHelper);
        this.mNaviView.setOptions(this.mapView);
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
        NightModePanel.getInstance(this.context).setMapController(this.mNaviView);
        NightModePanel.getInstance(this.context).setSceneState(this.mapView);
        final ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
        arrayMap.put("action", "showDefaultNavi");
        arrayMap.put("type", "" + this.mPendingOps);
        SdkLogger.logEvent("sdk", "new_navi_view", arrayMap);
    }

}
