package unnamed;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.RouteOverlayOptions;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.util.DimensionUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation page built once from an order JSON string. Most hooks here have empty bodies.
 */
public class BaseNaviPage {
    /**
     * Order status threshold: below it routes are searched, at or above it the page releases.
     */
    public static final int STATUS_PICKUP = 35000;
    public Context context;
    public Context appContext;
    public AMap map;
    public RouteOverlayOptions mapConfig = new RouteOverlayOptions();
    public OrderProperty orderProperty;
    public LatLng initialStart;
    public LatLng initialEnd;
    public long initialWaitTime;
    public int status;
    public int state;
    public int displayMode;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    /**
     * Fixed by the constructor, and also the key for order state callbacks.
     */
    private final String orderId;
    public IAjxContext pageContext;
    public LocationManager locationManager = LocationManager.getInstance();
    public LatLng currentLatLng;
    public LatLng viaPoint;
    public List<Poi> poiList;
    public List<RoutePoint> routePoints = new ArrayList<>();
    public String orderSource;
    public int naviType; // 1: one route
    public int naviMode; // 303: to the way point
    public int serviceType;
    public boolean carSharingOrder;
    public int refreshSeconds;
    public int mapFlag;
    public int orderOption;
    public double startAnchorX;
    public double startAnchorY;
    public double endAnchorX;
    public double endAnchorY;
    public boolean customViewEnabled;
    public boolean isSubOrder;
    public boolean wayPointMode;
    public boolean useExternalLocation;
    public boolean showRouteWaiting;
    public boolean notifyOnError;
    public boolean endTipEnabled;
    public boolean cameraTipEnabled;
    public boolean isSpeedTracking;
    public boolean pathUpdated;
    public boolean routeSwitchPaused;

    public BaseNaviPage(IAjxContext ajxContext, AMap map, boolean isDriver, String order) {
        this.pageContext = ajxContext;
        this.context = ajxContext.getNativeContext();
        this.appContext = context.getApplicationContext();
        this.map = map;
        JSONObject params;
        try {
            // Malformed JSON yields an empty object, so every field takes its default rather than
            // construction failing.
            params = new JSONObject(order);
        } catch (JSONException e) {
            params = new JSONObject();
        }
        // A missing orderId still registers the listener, under optString's default.
        orderId = params.optString("orderId");
        orderProperty = new OrderProperty(params.optInt("orderType"), orderId);
        // Starts from orderStatus and afterwards follows onOrderStatusChanged.
        status = params.optInt("orderStatus");
        state = params.optInt("state");
        displayMode = params.optInt("displayMode");
        // -1 when absent, so a given 0 stays distinguishable.
        initialWaitTime = params.optLong("waitStartTime", -1L);
        // null when the object or either coordinate is absent.
        initialStart = point(params.optJSONObject("pickUpPos"));
        initialEnd = point(params.optJSONObject("endPos"));
        // Margins arrive in standard units and are kept as pixels for setMapPadding.
        paddingLeft = DimensionUtils.standardUnitToPixel(params.optInt("marginLeft"));
        paddingTop = DimensionUtils.standardUnitToPixel(params.optInt("marginTop"));
        paddingRight = DimensionUtils.standardUnitToPixel(params.optInt("marginRight"));
        paddingBottom = DimensionUtils.standardUnitToPixel(params.optInt("marginBottom"));
        orderSource = params.optString("orderSource");
        // Absent numeric keys read as 0 and absent booleans as false.
        naviType = params.optInt("naviType");
        naviMode = params.optInt("naviMode");
        serviceType = params.optInt("serviceType");
        carSharingOrder = params.optBoolean("carSharingOrder");
        refreshSeconds = params.optInt("refreshSeconds");
        mapFlag = params.optInt("mapFlag");
        orderOption = params.optInt("orderOption");
        // Anchors default to 0.5 across and 1 down, the bottom centre of the marker image.
        startAnchorX = params.optDouble("startAnchorX", 0.5);
        startAnchorY = params.optDouble("startAnchorY", 1);
        endAnchorX = params.optDouble("endAnchorX", 0.5);
        endAnchorY = params.optDouble("endAnchorY", 1);
        customViewEnabled = params.optBoolean("customViewEnabled");
        isSubOrder = params.optBoolean("isSubOrder");
        wayPointMode = params.optBoolean("wayPointMode");
        useExternalLocation = params.optBoolean("useExternalLocation");
        showRouteWaiting = params.optBoolean("showRouteWaiting");
        notifyOnError = params.optBoolean("notifyOnError");
        endTipEnabled = params.optBoolean("endTipEnabled");
        cameraTipEnabled = params.optBoolean("cameraTipEnabled");
        isSpeedTracking = params.optBoolean("isSpeedTracking");
        pathUpdated = params.optBoolean("pathUpdated");
        routeSwitchPaused = params.optBoolean("routeSwitchPaused");
        // Registered after every field is parsed, so an early status callback sees the parsed
        // values.
        OrderStateManager.getInstance().addOrderStateListener(orderId, this);
    }

    public static LatLng point(JSONObject pos) {
        // Both keys are required. A missing coordinate gives null, not a 0 position.
        return pos == null || !pos.has("lat") || !pos.has("lon") ? null : new LatLng(pos.optDouble("lat"), pos.optDouble("lon"));
    }

    public String getOrderId() {
        return orderId;
    }

    public void onOrderStatusChanged(int status) {
        this.status = status;
        // e.g. 34999 searches a route again and 35000 releases the page.
        if (status < STATUS_PICKUP) {
            startRouteSearch();
        } else {
            release();
        }
    }

    public void onPoiListUpdated(List<Poi> pois, JSONObject config, boolean animate, String url) {
    }

    public void queryPoi(String url, JsFunctionCallback callback) {
    }

    public void onLocationChanged(LatLng point) {
    }

    public void onTextChanged(String text) {
    }

    public void onEventReceived(String eventData) {
    }

    public void onCallbackRegistered(JsFunctionCallback callback) {
    }

    public void onCallbackRemoved(JsFunctionCallback callback) {
    }

    public void onCallbackUpdated(JsFunctionCallback callback) {
    }

    public void release() {
    }

    public void startRouteSearch() {
    }

    public void updateOrderPoints(String args, String points) {
    }

    public void addCallback(int type, JsFunctionCallback callback) {
    }

    public void destroy(String key) {
    }

    public void clearCallback() {
    }

    public void startWaiting(long time) {
    }

    public void updatePrice(String title, double price) {
    }

    public void setCallback(JsFunctionCallback callback) {
    }

    public void setMapPadding(int left, int top, int right, int bottom) {
    }

    public void setCarMarkerVisible(boolean value) {
    }

    public void setEndMarkerVisible(boolean value) {
    }

    public void setStartMarkerVisible(boolean value) {
    }

    public void setAutoZoomInterval(int second) {
    }

    public void onComplete() {
    }

    public IAjxContext getPageContext() {
        return pageContext;
    }

    public int getNaviMode() {
        return naviMode;
    }

    public boolean isNaviViewVisible() {
        // Reflects the shared NaviEventCenter, not this page alone.
        return NaviEventCenter.getInstance().isActive();
    }

    /** Whether the navigation view is bound later (bindDriverView) rather than at once. */
    public boolean bindsNaviViewLater() {
        return false;
    }

    public void refreshMapLayout() {
        // Reapplies the margins parsed from the order.
        setMapPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void updateMapType(int mapType) {
    }

    public void registerTipList(String tipList, JsFunctionCallback callback) {
    }

    public void beginNavigation(String config, JsFunctionCallback naviTipCallback, com.autonavi.common.Callback completeCallback, String pendingPage) {
    }

    public void setDisplayMode(int mode) {
    }

    public void setNaviText(String text) {
    }

    public void showNaviText(String text) {
    }

    public void dispatchToJs(String text) {
    }

    public void reportRouteProgress(JsFunctionCallback callback) {
    }

    public void clearExitCallback() {
    }

    public void setPlaySound(boolean playSound) {
    }

    public void onNaviEvent(int event) {
    }

    public void setTrafficCallback(JsFunctionCallback callback) {
    }

    public void updateOrder(String order) {
    }

    public void setPassMarkerVisible(boolean value) {
    }

    public void parseWayPoints(JSONObject order) {
    }

    public void notifyJsEvent(String event) {
    }

    public void setNaviEventCallback(JsFunctionCallback callback) {
    }

    public void updateCustomView(String data) {
    }

    public void clearErrorCallback() {
    }

    public void setArriveCallback(JsFunctionCallback callback) {
    }

    public void clearRouteCallback() {
    }

    public void setWaitRoute(String data) {
    }

    public void setCalcCallback(JsFunctionCallback callback) {
    }

    public void setNaviActive(boolean active) {
    }

    public void onClean() {
    }

    public void clearCancelCallback() {
    }

    public void notifyEvent(String event) {
    }

    public void setNaviCallback(JsFunctionCallback callback) {
    }

    public void setMainCallback(JsFunctionCallback callback) {
    }

    public void setMultipleRouteMode(boolean multiple) {
    }

    public void getRemainingWayPoints(JsFunctionCallback callback) {
    }

    public void setRouteProgress(int progress) {
    }
}
