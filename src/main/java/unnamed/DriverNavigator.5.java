package unnamed;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.RelativeLayout;

import blmpkg.com.blm.business.sctx.NaviDeclarePage;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNavi;
import com.amap.sctx.DriverRouteManager;
import com.amap.sctx.WayPointInfo;
import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.ajx3.util.PathUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverNavigator extends BaseNaviPage {

    public RelativeLayout.LayoutParams naviLayoutParams;
    public String actionName;
    public OverlayBridge routeManager;
    public JsFunctionCallback startCallback;
    public JsFunctionCallback arriveCallback;
    public JsFunctionCallback routeCallback;
    public float distanceRatio;
    public long lastUpdateTime;
    public AMapNavi naviEngine;
    public NaviEventListener naviListener;
    public int cameraPadding;
    public int driveMode;
    public int classifyType;
    public IRouteManager routeManagerDelegate;
    public int cruiseMode;
    public RelativeLayout.LayoutParams containerLayoutParams;
    public List<WayPointInfo> wayPointList;
    public List<Marker> markers;
    public double distanceRatio2;
    public List<Integer> excludedModes;
    public IAjxContext ajxContext;
    public RelativeLayout containerView;
    public Poi startPoi = null;
    public Poi endPoi = null;
    public int orderState = 0;
    public boolean hasOnlineRoute = false;
    public HashMap<String, String> calcRouteMap = new HashMap<>();
    public boolean isHighSpeedMode = false;
    public boolean isRouteReady = false;
    public boolean isArrived = false;
    public boolean hasTrafficInfo = false;
    public boolean isLocationReady = false;
    public boolean autoChange = false;
    public boolean delayedRefresh = false;
    public boolean isLoaded = false;
    public Polyline routePolyline = null;
    public Marker startMarker = null;
    public Polygon areaPolygon = null;
    public BitmapDescriptor routeIcon = null;
    public int defaultNaviState = 0;
    public boolean naviPaused = false;
    public boolean mIsTrafficOn = true;
    public NaviCustomViews customViews = new NaviCustomViews(this);
    public NaviHandler delayHandler = new NaviHandler(this);
    public int mRequestCode = 201;
    public View customNaviView = null;
    public int lastNaviType = -9999;
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public Bitmap iconBitmap = null;

    @Override
    public void dispatchToJs(String str) {
        if (customViews != null) {
            customViews.showSlider(str);
        }
    }

    public boolean isOrderActive() {
        return this.orderState == 1 || this.orderState == 3;
    }

    public final boolean isNaviModeAllowed() {
        if (this.excludedModes == null) {
            return true;
        } else {
            return !this.excludedModes.contains(Integer.valueOf(getRouteId()));
        }
    }

    @Override
    public void reportRouteProgress(JsFunctionCallback jsFunctionCallback) {
        this.startCallback = jsFunctionCallback;
        if (this.distanceRatio > 0.0F && this.lastUpdateTime > 0 && jsFunctionCallback != null) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("orderId", getOrderId());
                jSONObject.put("remainingDistance", this.distanceRatio);
                jSONObject.put("estimatedTime", this.lastUpdateTime);
                this.startCallback.callback(jSONObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isNaviRunning() {
        return NaviStateManager.getInstance().isActive();
    }

    @Override
    public void clearExitCallback() {
        arriveCallback = null;
    }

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
        hasOnlineRoute = playSound;
    }

    public final void exitNavi() {
        delayHandler.removeMessages(0);
        calcRouteMap.remove(getOrderId());
        this.hasTrafficInfo = false;
        int exitType = NaviStateManager.getInstance().getExitType();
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

        if (exitType == 2) {
            try {
                AMapNavi.getInstance(AMapAppGlobal.getApplication()).stopSpeak();
            } catch (AMapException e) {
                e.printStackTrace();
            }
            TtsPlayer.getInstance().stop();
        }
    }

    public final boolean canRecalculateRoute() {
        if (naviEngine == null) {
            return false;
        }
        if (getRouteId() == 35000 || getRouteId() == 45000 || getRouteId() == 65000) {
            if (excludedModes == null) {
                return true;
            }
            if (!excludedModes.contains(Integer.valueOf(getRouteId()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onNaviEvent(int i) {
        switchParallelRoad(i);
    }

    public void reportBroadcastMode(int mode) {
        if (mode == 3) {
            this.hasTrafficInfo = true;
            TtsPlayer.getInstance().stop();
        } else {
            this.hasTrafficInfo = false;
        }

        Map<String, String> args = new ArrayMap();
        args.put("action", "onBroadcastModeChanged");
        args.put("mode", mode + "");
        args.put("isNaviQuietMode", this.hasTrafficInfo + "");
        args.put("isInNavi", isNaviRunning() + "");
        args.put("isPlaySound", hasOnlineRoute + "");
        SdkLogger.logEvent("sdk", "sdk_playTTS", args);
    }

    @Override
    public void setTrafficCallback(JsFunctionCallback jsFunctionCallback) {
        this.routeCallback = jsFunctionCallback;
    }

    /**
     * 播放导航开始语音。
     */
    public void scheduleSpeakRoute() {
        delayHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isSpeakQueued = CloudConfig.isAudioInQueueEnabled();
                String orderId = DriverNavigator.this.getOrderId();
                if (!DriverNavigator.getStartParams(DriverNavigator.this).containsKey(orderId)
                        && DriverNavigator.getExtraParams(DriverNavigator.this).containsKey(orderId)) {
                    if (!DriverNavigator.isNaviStarted(DriverNavigator.this)) {
                        String val = (String) DriverNavigator.getExtraParams(DriverNavigator.this).get(orderId);
                        DriverNavigator.setNaviInitialized(DriverNavigator.this, true);
                        TtsPlayer.getInstance().stop();
                        if (!TextUtils.isEmpty(val) && PerformanceMonitor.getInstance().getConfigInt() == 1
                                && DriverNavigator.isAutoChange(DriverNavigator.this)
                                && TextUtils.equals(DriverNavigator.getOrderIdOf(DriverNavigator.this), "true")) {
                            if (val.startsWith("开始导航")) {
                                String val2 = val.substring(0, val.indexOf("航") + 1);
                                val = val2 + "," + PerformanceMonitor.getInstance().getConfigString() + val.substring(4);
                            } else if (val.startsWith("准备出发")) {
                                String val2 = val.substring(0, val.indexOf("发") + 1);
                                val = val2 + "," + PerformanceMonitor.getInstance().getConfigString() + val.substring(4);
                            } else {
                                val += PerformanceMonitor.getInstance().getConfigString();
                            }
                        }
                        DriverNavigator.setNaviPaused(DriverNavigator.this, true);
                        if (isSpeakQueued) {
                            TtsPlayer.getInstance().speakQueued(val);
                        } else {
                            TtsPlayer.getInstance().speak(val);
                        }
                        DriverNavigator.setNaviStarted(DriverNavigator.this, true);
                    }
                    DriverNavigator.getStartParams(DriverNavigator.this).put(orderId, "开始导航");
                }
            }
        });
    }


    @Override
    public void updateOrder(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            String orderId = jsonObj.optString("orderId");
            int orderState = jsonObj.optInt("orderState");
            if (TextUtils.isEmpty(orderId) || orderState == 0) {
                return;
            }

            setOrderState(orderState);
            if (this.markers != null && this.markers.size() > 0) {
                for (Marker marker : this.markers) {
                    marker.setVisible(false);
                    marker.remove();
                    marker.destroy();
                }
                this.markers.clear();
            }

            parseWayPoints(jsonObj);
            this.routeManager.setWayPoints(wayPointList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetOrder() {
        calcRouteMap.remove(getOrderId());
        this.hasTrafficInfo = false;
        NaviStateManager.getInstance().post("none");
    }

    @Override
    public void onMapStatusChanged(int left, int top, int right, int bottom) {
        mIsTrafficOn = map.isTrafficEnabled();

        if (getRouteId() == 55000) {
            this.cameraPadding = bottom;
        } else {
            this.cameraPadding = 0;
        }

        if (orderState == 0) {
            if (this.displayMode != 3) {
                CameraHelper.update(map, context, locationHelper, left, top, right, bottom);
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(startPoi.getCoordinate(), 16.0F));
            }
        } else if (this.routeManager != null) {
            this.routeManager.setMapPadding(left, right, top, bottom);
            this.routeManager.refresh();
            this.delayedRefresh = true;
            if (!this.mIsTrafficOn) {
                map.setTrafficEnabled(this.mIsTrafficOn);
            }
        }
    }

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

            this.routeManager.setupRoute(this.orderProperty, this.startPoi, this.endPoi, this.orderOption);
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

            if (simulating) {
                this.routeManager.setOrderMode(1);
            } else {
                this.routeManager.setOrderMode(3);
            }
            hasOnlineRoute = false;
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

            if (!simulating) {
                routeManager.setOrderMode(2);
            }
            hasOnlineRoute = false;
        }
    }

    @Override
    public void setStartMarkerVisible(boolean isFlag) {
        if (routeManager != null && routeManager.getStartMarker() != null) {
            routeManager.getStartMarker().setVisible(isFlag);
        }
    }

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

        List<BaseOverlay> list = LocationCenter.getInstance().overlays;
        if (LocationCenter.getInstance().icon != null) {
            LocationCenter.getInstance().icon = null;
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

    public final void resetPageState() {
        mRequestCode = 201;
    }

    @Override
    public void setPassMarkerVisible(boolean isFlag) {
        if (routeManager != null && routeManager.getPassMarker() != null) {
            routeManager.getPassMarker().setVisible(isFlag);
        }
    }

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


    @Override
    public void parseWayPoints(JSONObject jSONObject) {
        resetPageState();
        try {
            JSONArray wayPoints = jSONObject.optJSONArray("passengersWay");
            if (wayPoints == null || wayPoints.length() <= 0) {
                return;
            }
            this.routePoints = new ArrayList();
            for (int i = 0; i < wayPoints.length(); i++) {
                JSONObject wayPoint = wayPoints.optJSONObject(i);
                if (wayPoint != null) {
                    RoutePoint rp = new RoutePoint();

                    String orderId = wayPoint.optString("orderId");
                    rp.sctxOrderId = wayPoint.optString("sctxOrderId");
                    int orderState = wayPoint.optInt("orderState");
                    rp.pointType = wayPoint.optInt("pointType");
                    rp.priority = wayPoint.optInt("priority");

                    JSONObject pickUpPos = wayPoint.optJSONObject("pickUpPos");
                    double lon = pickUpPos.optDouble("lon");
                    double lat = pickUpPos.optDouble("lat");

                    if (lon > 0.0 && lat > 0.0) {
                        rp.pickUpPos = new LatLng(lat, lon);
                        rp.pickUpIcon = pickUpPos.optString("icon");
                        rp.pickUpAnchorX = pickUpPos.optDouble("anchorX", -1.0);
                        rp.pickUpAnchorY = pickUpPos.optDouble("anchorY", -1.0);

                        // 起点icon没设置,使用textures属性
                        if (TextUtils.isEmpty(rp.pickUpIcon) && pickUpPos.has("textures")) {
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
                    lon = endPos.optDouble("lon");
                    lat = endPos.optDouble("lat");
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

                    JSONObject wayPointTTSTextConfig = wayPoint.optJSONObject("wayPointTTSTextConfig");
                    if (wayPointTTSTextConfig != null) {
                        rp.ttsSwitch = wayPointTTSTextConfig.optBoolean("switch");
                        rp.ttsReplaceMsg = wayPointTTSTextConfig.optString("replaceMsg");
                    }
                    this.routePoints.add(rp);
                }
            }

            if (this.routePoints == null || this.routePoints.size() <= 0) {
                this.wayPointList = null;
                return;
            }
            this.wayPointList = new ArrayList();
            if (this.markers != null && this.markers.size() > 0) {
                for (Marker marker : this.markers) {
                    marker.setVisible(false);
                    marker.remove();
                    marker.destroy();
                }
                this.markers.clear();
            }

            this.markers = new ArrayList();
            int calcRouteType = getCalcRouteType("startEnd");
            for (RoutePoint routePoint : this.routePoints) {
                addViaPointMarkers(this.map, routePoint, this.markers, calcRouteType);

                calcRouteType -= 2;
                if (routePoint.pointType == 1) {
                    this.wayPointList.add(new WayPointInfo(0, routePoint.sctxOrderId, routePoint.pickUpPos));
                } else if (routePoint.pointType == 3) {
                    this.wayPointList.add(new WayPointInfo(0, routePoint.sctxOrderId, routePoint.pickUpPos));
                    this.wayPointList.add(new WayPointInfo(1, routePoint.sctxOrderId, routePoint.endPos));
                } else {
                    this.wayPointList.add(new WayPointInfo(1, routePoint.sctxOrderId, routePoint.endPos));
                }
            }

            if (this.naviType == 45000 || this.naviType == 65000) {
                return;
            }

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Marker marker : this.markers) {
                builder.include(marker.getPosition());
            }
            if (this.naviType == 65000) {
                Location location = LocationCenter.getInstance().getLastLocation(true);
                builder.include(new LatLng(location.getLatitude(), location.getLongitude()));
            }
            LatLngBounds bounds = builder.build();
            this.map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, mapPadding.getMarginLeft(), mapPadding.getMarginRight(), mapPadding.getMarginTop(), mapPadding.getMarginBottom()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setOrderDirty(boolean isDirty) {
        this.isLoaded = isDirty;
    }

    @Override
    public void notifyJsEvent(String eventType) {
        if (customViews != null) {
            customViews.updateTopLeft(eventType);
        }
    }

    public final void applyPadding(int type) {
        this.containerLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        if (type != 1) {
            this.containerLayoutParams.setMargins(0, 0, 0, 0);
            this.containerView.setLayoutParams(this.containerLayoutParams);
            return;
        }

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
            int ptop = (int) DimensionUtils.standardUnitToPixelPrecise(top);
            int pbottom = (int) DimensionUtils.standardUnitToPixelPrecise(bottom);
            this.containerLayoutParams.setMargins(left, ptop, right, pbottom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.containerView.setLayoutParams(this.containerLayoutParams);
    }

    public final void showNaviDeclaration(final String desc, final JsFunctionCallback jsFunctionCallback) {
        RouteUploader.report("dri-fullNavigatorsafe", "show", null);
        NaviDeclarePage.OnActionListener cancelListener = new NaviDeclarePage.OnActionListener() {
            @Override
            public void onAction() {
                if (DriverNavigator.this.notifyOnError) {
                    NaviStateManager.getInstance().dispatch("onNaviError", null);
                }
                RouteUploader.report("dri-fullNavigatorsafe", "cancelClick", null);
                if (DriverNavigator.getCallback(DriverNavigator.this) != null) {
                    DriverNavigator.getCallback(DriverNavigator.this).callback(Boolean.TRUE);
                }
            }
        };
        NaviDeclarePage.OnActionListener agreeListener = new NaviDeclarePage.OnActionListener() {
            @Override
            public void onAction() {
                DriverNavigator.saveAgreeNaviDeclare(true);
                RouteUploader.report("dri-fullNavigatorsafe", "agreeClick", null);
                if (!DriverNavigator.getIsSimulating(DriverNavigator.this)) {
                    DriverNavigator.invokeJsCallback(DriverNavigator.this, desc, jsFunctionCallback);
                }
                if (DriverNavigator.getCallback(DriverNavigator.this) != null) {
                    DriverNavigator.getCallback(DriverNavigator.this).callback(Boolean.TRUE);
                }
            }
        };

        PageArguments args = new PageArguments();
        args.put("bundle_key_cancel_listener", cancelListener);
        args.put("bundle_key_agree_listener", agreeListener);
        AlertManager.getInstance().show(NaviDeclarePage.class, args);
    }

}
