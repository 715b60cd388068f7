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

import java.util.List;

/**
 * The map of an order on a page (the passenger's in-trip map, the driver's navigation) and what the page asks
 * of it. The page gives the order as JSON: orderId, orderType, orderStatus, state, displayMode, waitStartTime
 * (ms, -1 for none), pickUpPos and endPos ({lat, lon}), marginLeft/Top/Right/Bottom (standard units). Until a
 * driver takes the order (status 35000) the drive from start to end is previewed.
 */
public abstract class BaseNaviPage {
    public static final int STATUS_PICKUP = 35000;
    public final boolean isDriver;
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
    private final String orderId;

    public BaseNaviPage(IAjxContext ajxContext, AMap map, boolean isDriver, String order) {
        this.isDriver = isDriver;
        this.context = ajxContext.getNativeContext();
        this.appContext = context.getApplicationContext();
        this.map = map;
        JSONObject params;
        try {
            params = new JSONObject(order);
        } catch (JSONException e) {
            params = new JSONObject();
        }
        orderId = params.optString("orderId");
        orderProperty = new OrderProperty(params.optInt("orderType"), orderId);
        status = params.optInt("orderStatus");
        state = params.optInt("state");
        displayMode = params.optInt("displayMode");
        initialWaitTime = params.optLong("waitStartTime", -1L);
        initialStart = point(params.optJSONObject("pickUpPos"));
        initialEnd = point(params.optJSONObject("endPos"));
        paddingLeft = DimensionUtils.standardUnitToPixel(params.optInt("marginLeft"));
        paddingTop = DimensionUtils.standardUnitToPixel(params.optInt("marginTop"));
        paddingRight = DimensionUtils.standardUnitToPixel(params.optInt("marginRight"));
        paddingBottom = DimensionUtils.standardUnitToPixel(params.optInt("marginBottom"));
        OrderStateManager.getInstance().addOrderStateListener(orderId, this);
    }

    public static LatLng point(JSONObject pos) {
        return pos == null || !pos.has("lat") || !pos.has("lon") ? null : new LatLng(pos.optDouble("lat"), pos.optDouble("lon"));
    }

    public String getOrderId() {
        return orderId;
    }

    public void onOrderStatusChanged(int status) {
        this.status = status;
        if (status < STATUS_PICKUP) {
            startRouteSearch();
        } else {
            release();
        }
    }

    public abstract void onPoiListUpdated(List<Poi> pois, JSONObject config, boolean animate, String url);

    public abstract void queryPoi(String url, JsFunctionCallback callback);

    public abstract void onLocationChanged(LatLng point);

    public abstract void onTextChanged(String text);

    public abstract void onEventReceived(String eventData);

    public abstract void onCallbackRegistered(JsFunctionCallback callback);

    public abstract void onCallbackRemoved(JsFunctionCallback callback);

    public abstract void onCallbackUpdated(JsFunctionCallback callback);

    public abstract void release();

    public abstract void startRouteSearch();

    public abstract void updateOrderPoints(String args, String points);

    public abstract void addCallback(int type, JsFunctionCallback callback);

    public abstract void destroy(String key);

    public abstract void clearCallback();

    public abstract void startWaiting(long time);

    public abstract void updatePrice(String title, double price);

    public abstract void setCallback(JsFunctionCallback callback);

    public abstract void setMapPadding(int left, int top, int right, int bottom);

    public abstract void setCarMarkerVisible(boolean value);

    public abstract void setEndMarkerVisible(boolean value);

    public abstract void setStartMarkerVisible(boolean value);

    public abstract void setAutoZoomInterval(int second);

    public abstract void onComplete();
}
