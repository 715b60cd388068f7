package unnamed;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapExitDirectionInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviToViaInfo;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.view.NextTurnTipView;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.common.R;
import com.bailongma.ajx3.views.Ajx3NextTurnTipView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverNavigator extends BaseNaviPage {

    public static AtomicBoolean sActive = new AtomicBoolean(false);

    public int orderState = 0;
    public boolean isNaviReady = false;

    public AMapNavi naviEngine;
    public boolean isStepSyncing = false;
    public boolean destroyed2 = false;

    public NaviViewWrapper mNaviView;

    public MapViewHolder mapView;

    public OverlayBridge routeManager;

    public int destroyed;
    public int cameraInfoType = -1;

    public Marker startMarker = null;
    public Polygon areaPolygon = null;
    public BitmapDescriptor routeIcon = null;
    public JsFunctionCallback startCallback;
    public JsFunctionCallback routeCallback;

    public View crossView;

    public int cameraLaneCount = 0;
    public LinearLayout bottomBar;
    public int currentSpeed = 0;

    public int cameraPadding;
    public int driveMode;
    public int cameraAverageSpeed;
    public int cameraLimitSpeed;
    public double distanceRatio2;

    public boolean cameraCallbackOn = false;
    public boolean cameraOverlayShown = false;
    public long lastCalcTime = 0;

    public boolean initialized = false;

    public final void addViaPointMarkers(AMap aMap, RoutePoint routePoint, List<Marker> sink, int zIndexDefault) {
        ImageView iconImageView;

        Paint textPaint = new Paint();
        LayoutInflater inflater = LayoutInflater.from(context);

        String url = null;
        int iconWidth = 56;
        int iconHeight = 56;

        // type 1: first point only, 2: second point only, 3: both points
        int type = routePoint.viaType;
        if (type == 1) {
            if (!TextUtils.isEmpty(routePoint.firstIconUrl)) {
                String iconUrl = routePoint.firstIconUrl;
                View contentView = inflater.inflate(R.layout.marker_via_point_notips, null);
                iconImageView = (ImageView) contentView.findViewById(R.id.marker_icon);
                addViaMarker(aMap, routePoint, sink, iconUrl, contentView, 56, 56, iconImageView, routePoint.firstPosition, zIndexDefault, routePoint.firstAnchorX, routePoint.firstAnchorY);
            } else if (routePoint.firstTip != null) {
                String title = routePoint.firstTipText;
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
                    iconWidth = DimenUtil2.measureTextWidth(textPaint, title);
                }
                if (!TextUtils.isEmpty(routePoint.firstTipIconUrl)) {
                    url = routePoint.firstTipIconUrl;
                }
                addViaMarker(aMap, routePoint, sink, url, contentView, iconWidth, iconHeight, iconImageView, routePoint.firstPosition, zIndexDefault, routePoint.firstTipAnchorX, routePoint.firstTipAnchorY);
            }
        } else if (type == 2) {
            if (!TextUtils.isEmpty(routePoint.secondIconUrl)) {
                String text = routePoint.secondIconUrl;
                View contentView = inflater.inflate(R.layout.marker_via_point_notips, null);
                iconImageView = (ImageView) contentView.findViewById(R.id.marker_icon);
                addViaMarker(aMap, routePoint, sink, text, contentView, 56, 56, iconImageView, routePoint.secondPosition, zIndexDefault, routePoint.secondAnchorX, routePoint.secondAnchorY);
            } else if (routePoint.secondTip != null) {
                String labelText = routePoint.secondTipText;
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
                    iconWidth = DimenUtil2.measureTextWidth(paint, labelText);
                }
                if (!TextUtils.isEmpty(routePoint.secondTipIconUrl)) {
                    url = routePoint.secondTipIconUrl;
                }
                addViaMarker(aMap, routePoint, sink, url, contentView, iconWidth, iconHeight, iconImageView, routePoint.secondPosition, zIndexDefault, routePoint.secondTipAnchorX, routePoint.secondTipAnchorY);
            }
        } else if (type == 3) {
            if (!TextUtils.isEmpty(routePoint.firstIconUrl)) {
                String iconUrl = routePoint.firstIconUrl;
                iconHeight = 56;
                iconWidth = 56;
                View contentView = inflater.inflate(R.layout.marker_via_point_notips, null);
                iconImageView = (ImageView) contentView.findViewById(R.id.marker_icon);
                addViaMarker(aMap, routePoint, sink, iconUrl, contentView, 56, 56, iconImageView, routePoint.firstPosition, zIndexDefault, routePoint.firstAnchorX, routePoint.firstAnchorY);
            } else if (routePoint.firstTip != null) {
                String labelText = routePoint.firstTipText;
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
                    iconWidth = DimenUtil2.measureTextWidth(textPaint, labelText);
                }
                if (!TextUtils.isEmpty(routePoint.firstTipIconUrl)) {
                    url = routePoint.firstTipIconUrl;
                }
                addViaMarker(aMap, routePoint, sink, url, contentView, iconWidth, iconHeight, iconImageView, routePoint.firstPosition, zIndexDefault, routePoint.firstTipAnchorX, routePoint.firstTipAnchorY);
            } else {
                iconHeight = 56;
                iconWidth = 56;
            }
            if (!TextUtils.isEmpty(routePoint.secondIconUrl)) {
                String title = routePoint.secondIconUrl;
                View contentView = inflater.inflate(R.layout.marker_via_point_notips, null);
                iconImageView = (ImageView) contentView.findViewById(R.id.marker_icon);
                addViaMarker(aMap, routePoint, sink, title, contentView, iconWidth, iconHeight, iconImageView, routePoint.secondPosition, zIndexDefault, routePoint.secondAnchorX, routePoint.secondAnchorY);
            } else if (routePoint.secondTip != null) {
                String title = routePoint.secondTipText;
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
                    iconWidth = DimenUtil2.measureTextWidth(paint, title);
                }
                if (!TextUtils.isEmpty(routePoint.secondTipIconUrl)) {
                    url = routePoint.secondTipIconUrl;
                }
                addViaMarker(aMap, routePoint, sink, url, contentView, iconWidth, iconHeight, iconImageView, routePoint.secondPosition, zIndexDefault, routePoint.secondTipAnchorX, routePoint.secondTipAnchorY);
            }
        }
    }

    public final void addViaMarker(AMap aMap, RoutePoint pointInfo, List<Marker> store, String iconUrl, View customView,
                              int width, int height, ImageView imageView, LatLng position, int defaultZIndex,
                              double anchorX, double anchorY) {
        if (!TextUtils.isEmpty(iconUrl)) {
            Bitmap bitmap = BitmapLoader.loadBitmap(appContext, iconUrl);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        ResourceUtil.layoutView(customView, width, height);

        MarkerOptions options = createMarkerOptions(position, customView, anchorX, anchorY);
        Marker marker = aMap.addMarker(options);
        marker.setTitle("passengerVia");

        int tag = pointInfo.viaType;
        if (tag == 0 || tag != 3) {
            float offset = pointInfo.zIndex;
            marker.setZIndex(offset - 0.5f);
        } else {
            marker.setZIndex(defaultZIndex);
        }

        store.add(marker);
    }

    public int lastIconType = -9999;

    public void updateTrafficStatus(NaviInfo naviInfo) {
        if (!navigating || naviInfo == null) {
            return;
        }
        int totalLength = naviEngine.getNaviPath().getAllLength();
        List<AMapTrafficStatus> trafficStatuses = naviEngine.getNaviPath().getTrafficStatuses();

        if (NaviSessionManager.getInstance().getTrafficBar() == null || trafficStatuses == null || trafficStatuses.isEmpty()) {
            return;
        }

        NaviSessionManager.getInstance().getTrafficBar().updateTraffic(totalLength, naviInfo.getPathRetainDistance(), trafficStatuses);
    }

    public Bitmap iconBitmap = null;

    public void updateNextTurnIcon(NaviInfo naviInfo) {
        if (!navigating || NaviSessionManager.getInstance().getNextTurnTipViews().size() <= 0 || naviInfo == null) {
            return;
        }
        Bitmap bitmap = naviInfo.getIconBitmap();
        if (bitmap == null) {
            int iconType = naviInfo.getIconType();
            if (lastIconType == iconType) {
                return;
            }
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

        for (Map.Entry<String, Ajx3NextTurnTipView> entry : NaviSessionManager.getInstance().getNextTurnTipViews().entrySet()) {
            if (entry.getValue() != null && bitmap != null) {
                entry.getValue().getmNextTurnTipView().setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void setNaviActive(boolean active) {
        isNaviReady = active;
        ArrayList<PageRecord> list = AlertManager.getPageStack();
        if (list != null && list.size() > 1) {
            AlertManager.getCurrentPage().finish();
        }
    }

    @Override
    public void onClean() {
        reCalculateRoute();
    }

    public final void showWaitInfo(final NaviRouteRequest routeRequest) {
        LinearLayout waitInfo = (LinearLayout) bottomBar.findViewById(R.id.waitInfo_container);
        TextView tipTitle = (TextView) bottomBar.findViewById(R.id.tip_title);
        TextView tipContent = (TextView) bottomBar.findViewById(R.id.tip_content);
        tipTitle.setText(routeRequest.title);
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
            Point screenPoint = ScreenProjectionUtil.toScreenPoint(aMap, (float) latLng.latitude, (float) latLng.longitude);
            int x = screenPoint.x;
            int y = screenPoint.y;
            int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
            int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, 0);
            bottomBar.measure(makeMeasureSpec, makeMeasureSpec2);
            int measuredWidth = bottomBar.getMeasuredWidth();
            int measuredHeight = bottomBar.getMeasuredHeight();
            int top = y - measuredHeight;
            int left = x - measuredWidth;
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.add(ScreenProjectionUtil.fromScreenPoint(aMap, left, top)).add(ScreenProjectionUtil.fromScreenPoint(aMap, x, top)).add(ScreenProjectionUtil.fromScreenPoint(aMap, x, y)).add(ScreenProjectionUtil.fromScreenPoint(aMap, left, y));
            areaPolygon = aMap.addPolygon(polygonOptions.strokeColor(0).fillColor(0));
            if (areaPolygon != null) {
                LocationManager.getInstance().overlays.add(areaPolygon);
            }
        }
        int bubbleBackground = R.drawable.ic_bubble_right_bg;
        float anchorX = 0.0f;
        if (lastLocation == null || (areaPolygon != null && !areaPolygon.contains(myLatLng))) {
            bubbleBackground = R.drawable.ic_bubble_left_bg;
            anchorX = 1.0f;
        }
        waitInfo.setBackgroundResource(bubbleBackground);
        routeIcon = BitmapDescriptorFactory.fromView(bottomBar);
        LocationManager.getInstance().icon = routeIcon;
        MarkerOptions pin = new MarkerOptions().anchor(anchorX, 1.0f).position(latLng).icon(routeIcon);
        startMarker = aMap.addMarker(pin);
        LocationManager.getInstance().overlays.add(startMarker);
    }

    public int currentSpeed2 = -9999;

    public void updateSpeed(AMapNaviLocation aMapNaviLocation) {
        if (aMapNaviLocation == null) {
            return;
        }
        int speed = (int) aMapNaviLocation.getSpeed();
        currentSpeed = speed;
        if (isSpeedTracking) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastCalcTime > 1500 && lastCalcTime > 0 && !initialized) {
                if (NaviSessionManager.getInstance().getSpeedView() != null) {
                    String textColor = NaviSessionManager.getInstance().getSpeedTextColor();
                    TextView speedLabel = NaviSessionManager.getInstance().getSpeedView().getmTextView();
                    speedLabel.setTextColor(Color.parseColor(textColor));
                    speedLabel.setBackground(NaviSessionManager.getInstance().createSpeedBackground(appContext, NaviSessionManager.getInstance().getSpeedBackgroundColor()));
                    View indicator = NaviSessionManager.getInstance().getSpeedView().getmCircleView();
                    if (indicator.getVisibility() == View.VISIBLE) {
                        indicator.setVisibility(View.GONE);
                        indicator.clearAnimation();
                    }
                }
                lastCalcTime = 0;
                cameraOverlayShown = false;
                cameraCallbackOn = false;
            }
            if (initialized) {
                return;
            }
            if (cameraInfoType != 0) {
                try {
                    cameraInfoType = 0;
                    JSONObject payload = new JSONObject();
                    payload.put("type", 14);
                    JSONObject data = new JSONObject();
                    data.put("value", "0");
                    payload.put("data", data);
                    BridgeMessenger.getInstance().sendEvent(payload.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (currentSpeed2 != speed) {
            if (speed < 0) {
                if (NaviSessionManager.getInstance().getSpeedView() != null && NaviSessionManager.getInstance().getSpeedView().getmTextView() != null) {
                    NaviSessionManager.getInstance().getSpeedView().getmTextView().setText("--");
                }
            } else if (NaviSessionManager.getInstance().getSpeedView() != null && NaviSessionManager.getInstance().getSpeedView().getmTextView() != null) {
                NaviSessionManager.getInstance().getSpeedView().getmTextView().setText(String.valueOf(speed));
            }
            currentSpeed2 = speed;
        }
    }


    @Override
    public void onComplete() {
        if (destroyed2) {
            return;
        }
        if (routeManager != null) {
            orderState = 4;
            try {
                JSONObject map = new JSONObject();
                map.put("orderId", getOrderId());
                map.put("action", "onComplete");
                map.put("mLastOrderState", destroyed);
                map.put("orderState", "4");
                SdkLogger.log("sdk", "sdkSetOrderState", map.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            routeManager.setOrderState(4);
        }
    }

    public void bindDriverView(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONObject offsetJson = json.optJSONObject("offset");
            if (offsetJson != null) {
                offsetLeft = (int) DimensionUtils.standardUnitToPixelPrecise((float) offsetJson.optDouble("left", 0));
                offsetTop = (int) DimensionUtils.standardUnitToPixelPrecise((float) offsetJson.optDouble("top", 0));
                offsetRight = (int) DimensionUtils.standardUnitToPixelPrecise((float) offsetJson.optDouble("right", 0));
                offsetBottom = (int) DimensionUtils.standardUnitToPixelPrecise((float) offsetJson.optDouble("bottom", 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mNaviView.getNaviView().setSCTXNaviViewOptions(mapView.getNaviViewOptions());
        mNaviView.setNaviViewListener(mNaviViewListener);
        routeManager.setNaviView(mNaviView);
        onMapStatusChanged(offsetLeft, offsetTop, offsetRight, offsetBottom);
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

    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    public void reportRouteInfo(NaviInfo naviInfo) {
        if (naviInfo == null) {
            return;
        }
        int segRemainDistance = naviInfo.getCurStepRetainDistance();
        String segDistanceStr = CameraHelper.formatSegmentDistance(segRemainDistance);
        String segDistanceNum = "";
        String segDistanceUnit = "";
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
        long arrivalTimestamp = currentTime + pathRemainTime * 1000L;
        String arrivalTimeStr = timeFormat.format(arrivalTimestamp) + "到达";

        int trafficLightCount = naviInfo.getRouteRemainLightCount();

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
            BridgeMessenger.getInstance().sendNaviInfo(message.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
