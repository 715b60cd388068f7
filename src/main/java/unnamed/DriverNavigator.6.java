package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.view.DriveWayView;
import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.image.ImageCache;
import com.autonavi.minimap.ajx3.loader.ImageCallback;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.ajx3.widget.AjxView;
import com.autonavi.minimap.common.R;
import com.bailongma.ajx3.Ajx3Page;
import com.bailongma.ajx3.views.AmapAjxView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public class DriverNavigator extends BaseNaviPage {

    public int mLaneSelection;
    public Poi startPoi = null;
    public Poi endPoi = null;
    public boolean hasOnlineRoute = false;
    public String currentAddress = null;
    public HashMap<String, String> mRouteOptions = new HashMap<>();
    public HashMap<String, String> calcRouteMap = new HashMap<>();

    public boolean naviStarted = false;
    public boolean routeCalculated = false;
    public boolean isPaused = false;
    public boolean isLocationReady = false;

    public String calcRouteTag = "first_calculate_route";
    public int lastCameraMode = 0;

    public boolean autoZoom = true;

    public int mRouteSeq = 1;
    public Map<LatLng, String> latLngLabels = new ArrayMap<>();

    public Polyline routePolyline = null;
    public BitmapDescriptor routeIcon = null;

    public boolean arrivedFlag = false;

    public AMapLaneInfo currentLaneInfo = null;
    public String laneInfoType = "0";

    public AMapNaviCross currentCross = null;
    public String crossType = "0";

    public Bitmap crossBitmap = null;
    public String crossBitmapType = "0";

    public List<Integer> excludedModes;

    public int mViewScale = 1;

    public NaviCustomView customViews = new NaviCustomView(this);

    public JsFunctionCallback arriveCallback;
    public JsFunctionCallback errorCallback;
    public JsFunctionCallback routeCallback;
    public JsFunctionCallback calcCallback;
    public JsFunctionCallback naviEventCallback;

    public NaviHandler delayHandler = new NaviHandler(this);

    public View customNaviView = null;

    public int lastIconType = -9999;

    @Override
    public void setNaviEventCallback(JsFunctionCallback callback) {
        this.naviEventCallback = callback;
    }

    public int cameraInfoType;

    public int cameraAverageSpeed;

    public double distanceRatio2;

    public int cameraPadding;

    public int destroyed;

    public long lastUpdateTime;

    public float distanceRatio;

    public OverlayBridge routeManager;

    public NaviConfig naviConfig;

    public IAjxContext ajxContext;

    public AMapNavi naviEngine;

    public View crossView;

    public LinearLayout bottomBar;

    public RelativeLayout.LayoutParams containerLayoutParams;

    public int driveMode;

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
            this.customViews.update(data);
        }
    }

    @Override
    public void updateOrderRoute(String orderId, String orderJson) {
        naviStarted = true;
        mLaneSelection = naviConfig.getLaneSelection();
        LatLng newEnd = null;
        LatLng newStart = null;

        String newEndIcon = null;
        String newStartIcon = null;
        try {
            JSONObject json = new JSONObject(orderJson);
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
                if (orderJson.equals(this.currentAddress)) {
                    if (canRecalculateRoute()) {
                        AMapNaviPath mNaviPath = this.naviEngine.getNaviPath();
                        calcRouteTag = "modification_route";
                        uploadCommonRoute(mNaviPath);
                    }
                } else {
                    if (excludedModes != null) {
                        if (excludedModes.contains(Integer.valueOf(getRouteId()))) {
                            excludedModes.remove(Integer.valueOf(getRouteId()));
                        }
                    }
                }
            }

            currentAddress = orderJson;

            SdkLogger.log("sdk", "sdk_order_via", orderJson);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (newStart == null && newEnd == null) {
            return;
        }


        if (!TextUtils.isEmpty(newStartIcon)) {
            Bitmap bitmap = BitmapLoader.load(appContext, newStartIcon);
            if (null != bitmap) {
                Marker marker = routeManager.getStartMarker();
                BitmapDescriptor mDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                if (null != marker) {
                    marker.setIcon(mDescriptor);
                }
                this.viewOptions.startPointIcon(mDescriptor);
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
                this.viewOptions.endPointIcon(mDescriptor);
            }
        }

        this.mRouteOptions.remove(getOrderId());
        this.calcRouteMap.remove(getOrderId());
        this.routeCalculated = false;
        this.hasOnlineRoute = false;

        if (newEnd != null) {
            endPoi = new Poi(null, newEnd, null);
        }
        if (newStart != null) {
            startPoi = new Poi(null, newStart, null);
        }
        this.submitOrder();
        this.routeManager.refreshMarkers();
    }

    @Override
    public void clearErrorCallback() {
        this.errorCallback = null;
    }


    public final void sendAjxPage(String url, Object jsObject) {
        AlertHolder holder = AlertManager.getCurrentPage();
        AjxView ajxView = this.ajxContext.getDomTree().getRootView();
        if (holder != null && ajxView instanceof AmapAjxView) {
            PageArguments args = new PageArguments();
            args.putString("url", url);
            args.putObject("jsData", jsObject);

            args.putObject("resultExecutor", ((AmapAjxView) ajxView).getAjxFragmentResultExecutor());
            holder.startPageForResult(Ajx3Page.class, args, 99);
        }
    }

    public void sendGpsWeak(boolean gpsiSWeak) {
        try {
            JSONObject root = new JSONObject();
            root.put("type", 2);
            JSONObject orderState = new JSONObject();
            orderState.put("GPSiSWeak", gpsiSWeak);
            root.put("data", orderState);
            BridgeMessenger.getInstance().sendState(root.toString());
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

    public void showCrossView(AMapNaviCross aMapNaviCross, String type) {
        if (isNaviVisible) {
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
                BridgeMessenger.getInstance().sendNaviMessage(root.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Map<String, String> log = new ArrayMap<>();
        log.put("action", "showCross");
        log.put("type", type);
        SdkLogger.logEvent("sdk", "show_cross_img", log);
    }

    public void showModeCrossView(Bitmap bitmap, String type) {
        if (isNaviVisible) {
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

    public void showDriveWayView(AMapLaneInfo info, String type) {
        if (isNaviVisible) {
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
                BridgeMessenger.getInstance().sendNaviMessage(root.toString());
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

    public void showNaviSetView() {
        this.customNaviView = LayoutInflater.from(context).inflate(R.layout.sctx_navi_set_layout, null);
        NightModePanel.getInstance(context).setRootView(this.customNaviView);
        NightModePanel.getInstance(context).bindViews();
        Activity activity = ActivityHolder.getTopActivity();
        if (activity instanceof NaviActivity) {
            ((NaviActivity) activity).showPanel(2, this.customNaviView);
        }
        NightModePanel.getInstance(context).startAutoClose();
    }

    public void sendCrossMode(int mode) {
        if (isNaviVisible) {
            mViewScale = mode;
            try {
                JSONObject root = new JSONObject();
                root.put("type", 4);

                JSONObject mViewScale = new JSONObject();
                mViewScale.put("value", mode == 1 ? "1" : "0");
                root.put("data", mViewScale);
                BridgeMessenger.getInstance().sendNaviMessage(root.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onOrderStateChange(int newOrderState) {
        if (this.destroyed == newOrderState) {
            return;
        }
        this.lastCameraMode = 0;
        this.autoZoom = true;
        this.mRouteSeq = 1;
        this.destroyed = newOrderState;
        this.isLocationReady = false;
        if (newOrderState > 55000) {
            this.clearOverlays();
        }
        NaviSession.getInstance().getImageModule().setOrderState(newOrderState);
        SdkLogger.getInstance().debug("onAjxOrderStateChange orderState:" + newOrderState, "");
        try {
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

        super.onOrderStateChange(newOrderState);
        switch (newOrderState) {
            case 35000:
                onPickupStarted();
                break;
            case 45000:
                onPickupStarted();
                break;
            case 55000:
                distanceRatio = 0;
                lastUpdateTime = 0;
                mRouteOptions.remove(getOrderId());
                calcRouteMap.remove(getOrderId());
                onWaitingStarted();
                break;
            case 65000:
                arrivedFlag = true;
                onServiceStarted();
                break;
            case 75000:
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

    @Override
    public void setWaitRoute(String data) {
        if (!TextUtils.isEmpty(data) && getRouteId() == 55000) {
            try {
                this.clearOverlays();
                LatLng endPosition = null;
                ArrayList<LatLng> routePoints = new ArrayList<>();
                JSONObject root = new JSONObject(data);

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
                            if (pointString.length == 2) {
                                LatLng latLng = new LatLng(Double.parseDouble(pointString[1]), Double.parseDouble(pointString[0]));
                                routePoints.add(latLng);
                            }
                        }
                    }
                }
                NaviRouteRequest info = new NaviRouteRequest(routePoints, endPosition, anchorPosition, title, content, imageUrl, null);

                final ImageView markerIcon;
                bottomBar = (LinearLayout) LayoutInflater.from(AMapAppGlobal.getApplication()).inflate(R.layout.wait_info_window, null);
                markerIcon = (ImageView) bottomBar.findViewById(R.id.marker_icon);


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
                        markerIcon.setVisibility(View.INVISIBLE);
                        showWaitInfo(info);
                    }
                }
                if (routePoints.size() > 0) {
                    this.routePolyline = this.aMap.addPolyline(new PolylineOptions().zIndex(2.0F).width(ViewUtil.dpToPx(30, AppContext.getContext())).lineCapType(PolylineOptions.LineCapType.LineCapRound).setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_green)).addAll(routePoints));
                    OverlayRegistry.getInstance().polylines.add(routePolyline);
                }

                // Mirror the anchor around the current position so both ends fit in the camera bounds
                LatLng bottomLeftLnglat = null;
                if (this.currentLatLng != null && anchorPosition != null) {
                    double bottomLeftLng = 2 * currentLatLng.latitude - anchorPosition.latitude;
                    double bottomLeftLat = 2 * currentLatLng.longitude - anchorPosition.longitude;
                    bottomLeftLnglat = new LatLng(bottomLeftLng, bottomLeftLat);
                }
                if (bottomLeftLnglat != null) {
                    LatLngBounds bounds = LatLngBounds.builder().include(bottomLeftLnglat).include(anchorPosition).build();
                    this.aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, paddingLeft, paddingRight, paddingTop, cameraPadding));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            this.clearOverlays();
        }
    }

    @Override
    public void setCalcCallback(JsFunctionCallback callback) {
        this.calcCallback = callback;
    }
}
