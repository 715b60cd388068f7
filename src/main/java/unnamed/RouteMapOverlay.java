/*
 * Turns a JSON route description from an AJX page into polylines and markers on an AMap map shown
 * by NewMapActivity, and passes page lifecycle events on to that activity. parseAndDrawRoute reads
 * either a multi-route layout (versionCode "1") or a single-route layout. For each route it either
 * draws the line and markers itself through drawPathByStyle or drawPathWithMarkers, or hands the
 * ends, icons and margins to the activity's drawRoute. When the path is drawn here, a camera fit
 * is posted as a delayed message to CameraHandler. That handler animates the map to the bounds
 * from buildBounds, using the converted margins as padding.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.common.R;
import com.renvibex.activity.NewMapActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteMapOverlay implements AjxShareHost {
    /**
     * Created during field initialisation, so the Handler binds to the Looper of the thread that
     * constructs the overlay. The camera animation then runs on that thread, and constructing the
     * overlay on a thread without a Looper throws.
     */
    public CameraHandler handler = new CameraHandler(this);

    @Override
    public void onPageDestroy() {
        // The timestamp is taken before the activity lookup and handed to markPageDestroyed, so
        // the activity receives the moment this callback began.
        long startTimeForDraw = System.currentTimeMillis();
        // Only a NewMapActivity in the foreground is acted on; any other activity, or none, makes
        // the call a no-op.
        Activity currentActivity = AppContext.getActivity();
        if (currentActivity instanceof NewMapActivity) {
            ((NewMapActivity) currentActivity).markPageDestroyed(startTimeForDraw);
        }
    }

    @Override
    public void onPageInit(String routeParam, IAjxContext ajxContext) {
        // Captured as the draw start time and carried through parseAndDrawRoute into
        // RouteDrawParams for routes the activity draws itself.
        long startTimeForDraw = System.currentTimeMillis();
        Activity currentActivity = AppContext.getActivity();
        if (currentActivity instanceof NewMapActivity) {
            NewMapActivity activity = (NewMapActivity) currentActivity;
            // A null map makes parseAndDrawRoute fall back to the activity's page map. It also
            // requires every route to have both a pickup and an end position before anything is
            // drawn.
            parseAndDrawRoute(activity, startTimeForDraw, routeParam, ajxContext, null, null);
        }
    }

    @Override
    public Class<?> getPageClass() {
        // getPageName is derived from this class, so both identify NewMapActivity.
        return NewMapActivity.class;
    }

    @Override
    public void onMapPageInit(String routeParam, IAjxContext ajxContext, AMap map, RouteCallback callback) {
        long startTimeForDraw = System.currentTimeMillis();
        Activity currentActivity = AppContext.getActivity();

        if (currentActivity instanceof NewMapActivity) {
            NewMapActivity activity = (NewMapActivity) currentActivity;
            // With a caller-supplied map, drawing goes onto that map. The rule for drawing a route
            // relaxes so that a pickup position alone is enough, and the callback is forwarded
            // into the camera parameters.
            parseAndDrawRoute(activity, startTimeForDraw, routeParam, ajxContext, map, callback);
        }
    }

    @Override
    public Page getHost() {
        return PageStackManager.getCurrentPage();
    }

    @Override
    public boolean onActivityResult(Activity currentActivity) {
        // Reports the result as handled only when the given activity is a NewMapActivity; nothing
        // else is done with it.
        return currentActivity instanceof NewMapActivity;
    }

    @Override
    public String getPageName() {
        // Yields the fully qualified class name, "com.renvibex.activity.NewMapActivity".
        return this.getPageClass().getName();
    }

    @Override
    public void onPageResume() {
        Activity currentActivity = AppContext.getActivity();
        // Resuming is delegated entirely to the activity; with any other foreground activity
        // nothing happens.
        if (currentActivity instanceof NewMapActivity) {
            ((NewMapActivity) currentActivity).resumeMap();
        }
    }

    // 解析并绘制路线及途径点
    public final void parseAndDrawRoute(NewMapActivity activity, long startTimeForDraw, String routeParam, IAjxContext ajxContext, AMap drawmap, RouteCallback callback) {
        // One try covers the whole parse. A JSONException at any step ends the remaining routes
        // and is only printed, while lines and markers already added stay on the map. A null or
        // empty routeParam does nothing.
        try {
            if (!TextUtils.isEmpty(routeParam)) {
                JSONObject jsonObject;
                String versionCode;
                PickUpMarkerInfo markInfoPickUp = null;
                String pickUpBubbleText = null;
                Bitmap pickUpBubbleIcon = null;
                LatLng pickUpPos = null;
                JSONArray pickUpPosList;
                PickUpMarkerInfo markerInfoEnd = null;
                JSONObject endPos;
                String endBubbleText = null;
                Bitmap endPosIcon = null;
                LatLng endPickUpPos = null;
                JSONArray viaPosList;
                LatLng endPoint = null;

                jsonObject = new JSONObject(routeParam);
                // Only the exact string "1" selects the multi-route arrays. A missing, empty or
                // any other value falls through to the single-route keys.
                versionCode = jsonObject.optString("versionCode");

                // Width in the page's units, 30 when absent; CameraHelper.toPixel converts it when
                // the polyline is built.
                int routeWidth = jsonObject.optInt("routeWidth", 30);
                // The caller's map wins; otherwise the activity's page map receives the locally
                // drawn lines, markers and camera fit.
                AMap map = drawmap != null ? drawmap : activity.getPageView().getMap();

                if (!TextUtils.isEmpty(versionCode) && "1".equals(versionCode)) {
                    // These arrays are parallel: route i takes its pickup from pickUpPosList[i],
                    // its end from endPosList[i] and its via points from viaPosList[i]. A list
                    // shorter than routePathList yields null at the missing index.
                    pickUpPosList = jsonObject.optJSONArray("pickUpPosList");
                    JSONArray endPosList = jsonObject.optJSONArray("endPosList");
                    JSONArray routePathListTemp = jsonObject.optJSONArray("routePathList");
                    JSONArray viaPosListTemp = jsonObject.optJSONArray("viaPosList");

                    int marginLeft = jsonObject.optInt("marginLeft");
                    int marginTop = jsonObject.optInt("marginTop");
                    int marginRight = jsonObject.optInt("marginRight");
                    int marginBottom = jsonObject.optInt("marginBottom");

                    // marginLeft and marginRight are converted as given. marginTop and
                    // marginBottom get 100 extra units first, so marginTop 20 becomes
                    // standardUnitToPixel(120) while marginLeft 20 stays standardUnitToPixel(20).
                    int left = DimensionUtils.standardUnitToPixel(marginLeft); // 输入的是标准单位
                    int top = DimensionUtils.standardUnitToPixel(marginTop + 100);
                    int right = DimensionUtils.standardUnitToPixel(marginRight);
                    int bottom = DimensionUtils.standardUnitToPixel(marginBottom + 100);

                    // Collects the points of every route in order, so the single camera fit after
                    // the loop covers all routes together rather than only the last.
                    List<LatLng> latLngS = new ArrayList<>();
                    // 计算加入的点的范围
                    for (int i = 0; routePathListTemp != null && i < routePathListTemp.length(); i++) {
                        JSONObject routePathTemp = (JSONObject) routePathListTemp.opt(i);
                        JSONArray routePathItemArray = routePathTemp.optJSONArray("routePath");
                        for (int j = 0; routePathItemArray != null && j < routePathItemArray.length(); j++) {
                            JSONObject latlng = (JSONObject) routePathItemArray.get(j);
                            double lattitude = latlng.optDouble("lat");
                            double longitude = latlng.optDouble("lon");
                            // LatLng takes latitude first, so lat goes in before lon even though
                            // both are read by name.
                            LatLng point = new LatLng(lattitude, longitude);
                            latLngS.add(point);
                        }

                    }
                    String isNeedLine = jsonObject.optString("isNeedLine"); // 1 表示需要划线
                    int type = jsonObject.optInt("type"); //0表示非线上的点， 1 表示为线上的点

                    // A missing or empty routePathList draws nothing and moves no camera in this
                    // layout, even when pickup and end lists are filled.
                    if (routePathListTemp != null && routePathListTemp.length() > 0) {
                        for (int i = 0; i < routePathListTemp.length(); i++) {
                            // 每条路线的起终点单独解析
                            markInfoPickUp = null;
                            pickUpPos = null;
                            pickUpBubbleIcon = null;
                            markerInfoEnd = null;
                            endPickUpPos = null;
                            endPosIcon = null;

                            JSONObject pickPos = pickUpPosList == null ? null : pickUpPosList.optJSONObject(i);
                            if (pickPos != null) {
                                double lon = pickPos.optDouble("lon");
                                double lat = pickPos.optDouble("lat");
                                String icon = pickPos.optString("icon");

                                // A coordinate counts only when both values are strictly positive.
                                // Zero, a negative value or a missing field (NaN compares false)
                                // leaves the position null; for example, lat -33.9 gives no pickup
                                // and the route is skipped below.
                                if (lon > 0 && lat > 0) {
                                    pickUpPos = new LatLng(lat, lon);
                                }
                                if (!TextUtils.isEmpty(icon))
                                    pickUpBubbleIcon = BitmapLoader.loadBitmap(ajxContext, icon);
                                // An absent bubbleText becomes "", which later makes the marker
                                // use the plain icon bitmap instead of the bubble view.
                                pickUpBubbleText = TextUtils.isEmpty(pickPos.optString("bubbleText")) ? "" : pickPos.optString("bubbleText");
                                // Built whenever the pickup entry exists, even if its position
                                // stayed null; the draw test below checks the position itself.
                                markInfoPickUp = new PickUpMarkerInfo(pickUpPos, pickUpBubbleIcon, pickUpBubbleText);
                            }

                            JSONObject endPosl = endPosList == null ? null : endPosList.optJSONObject(i);
                            if (endPosl != null) {
                                double lng = endPosl.optDouble("lon");
                                double lat = endPosl.optDouble("lat");
                                String url = endPosl.optString("icon");
                                // Same strictly-positive rule as the pickup; a rejected end
                                // position leaves endPickUpPos null.
                                if (lat > 0 && lng > 0)
                                    endPickUpPos = new LatLng(lat, lng);
                                if (!TextUtils.isEmpty(url))
                                    endPosIcon = BitmapLoader.loadBitmap(ajxContext, url);
                                endBubbleText = TextUtils.isEmpty(endPosl.optString("bubbleText")) ? "" : endPosl.optString("bubbleText");
                                markerInfoEnd = new PickUpMarkerInfo(endPickUpPos, endPosIcon, endBubbleText);
                            }
                            // Read again per route here because the earlier loop only collected
                            // points for the bounds.
                            JSONObject routePathTemp = (JSONObject) routePathListTemp.opt(i);
                            JSONArray routePathTempArray = routePathTemp.optJSONArray("routePath");
                            String pathType = routePathTemp.optString("pathType");
                            // optJSONArray(i) gives null when the array is missing, too short or
                            // holds a non-array at i, so that route gets no via markers.
                            viaPosList = viaPosListTemp == null ? null : viaPosListTemp.optJSONArray(i);

                            // A route is drawn only when both ends have positions, or when a
                            // caller map was given and the pickup has one. With a pickup but no
                            // end, onPageInit skips the route while onMapPageInit draws it without
                            // an end marker.
                            if ((pickUpPos != null && endPickUpPos != null) || (drawmap != null && pickUpPos != null)) {
                                // type 1 with a non-empty path draws the line and markers here.
                                // Any other type, or an empty path, leaves drawing to the
                                // activity.
                                if (type == 1 && routePathTempArray != null && routePathTempArray.length() > 0) {
                                    List<LatLng> points = new ArrayList<>();
                                    for (int j = 0; j < routePathTempArray.length(); j++) {
                                        JSONObject latlng = (JSONObject) routePathTempArray.get(j);
                                        double lattitude = latlng.optDouble("lat");
                                        double longitude = latlng.optDouble("lon");
                                        LatLng point = new LatLng(lattitude, longitude);
                                        points.add(point);
                                    }
                                    // markInfoPickUp is non-null here, because a pickup position
                                    // can only exist once its entry was parsed. pathType picks the
                                    // line texture.
                                    drawPathByStyle(ajxContext, map, markInfoPickUp, markerInfoEnd, viaPosList, points, pathType, routeWidth);
                                } else {
                                    boolean needLine;
                                    // Example: network up, isNeedLine "1" and an end position give
                                    // true; isNeedLine "0", no network or a missing end give
                                    // false.
                                    if (NetworkUtil.isNetworkAvailable() && ("1").contentEquals(isNeedLine) && endPickUpPos != null) {
                                        needLine = true;
                                    } else {
                                        needLine = false;
                                    }

                                    // The margins go in as left, top, right, bottom here, but
                                    // CameraBoundsParams takes left, right, top, bottom; keep each
                                    // call matched to its own constructor.
                                    RouteDrawParams routeDrawParams = new RouteDrawParams(
                                            needLine,
                                            startTimeForDraw,
                                            pickUpPos,
                                            endPickUpPos,
                                            pickUpBubbleIcon,
                                            endPosIcon,
                                            left,
                                            top,
                                            right,
                                            bottom
                                    );
                                    // drawmap may be null here and is passed on unchanged, so the
                                    // activity decides which map to use.
                                    activity.drawRoute(
                                            routeDrawParams,
                                            drawmap
                                    );
                                }
                            }
                        }

                        // The fit runs once, after every route, only for type 1. It uses latLngS,
                        // which also holds paths of routes skipped for lacking positions.
                        if (type == 1) {
                            LatLngBounds bounds = buildBounds(latLngS);
                            CameraBoundsParams boundsParams = new CameraBoundsParams(bounds, left, right, top, bottom, map, callback);
                            // The message comes from the handler's pool with what 1 and the bounds
                            // as obj. The animation starts at least 200 ms later on the handler's
                            // thread, after this method has returned.
                            Message message = handler.obtainMessage();
                            message.what = 1;
                            message.obj = boundsParams;
                            handler.sendMessageDelayed(message, 200);
                        }
                    }
                } else {
                    // The single-route layout reads pickUpPos, endPos, routePath and viaPos as one
                    // object or array each, instead of per-route lists.
                    jsonObject = new JSONObject(routeParam);
                    JSONObject pickPos = jsonObject.optJSONObject("pickUpPos");
                    if (pickPos != null) {
                        double lon = pickPos.optDouble("lon");
                        double lat = pickPos.optDouble("lat");
                        String icon = pickPos.optString("icon");
                        if (lon > 0 && lat > 0) pickUpPos = new LatLng(lat, lon);
                        if (!TextUtils.isEmpty(icon))
                            pickUpBubbleIcon = BitmapLoader.loadBitmap(ajxContext, icon);
                        pickUpBubbleText = TextUtils.isEmpty(pickPos.optString("bubbleText")) ? "" : pickPos.optString("bubbleText");
                        markInfoPickUp = new PickUpMarkerInfo(pickUpPos, pickUpBubbleIcon, pickUpBubbleText);
                    }
                    // The end position here goes into endPoint rather than endPickUpPos, and the
                    // draw test below checks endPoint.
                    endPos = jsonObject.optJSONObject("endPos");
                    if (endPos != null) {
                        double lng = endPos.optDouble("lon");
                        double lat = endPos.optDouble("lat");
                        String url = endPos.optString("icon");
                        // Same strictly-positive coordinate rule as the multi-route layout.
                        if (lat > 0 && lng > 0) endPoint = new LatLng(lat, lng);
                        if (!TextUtils.isEmpty(url))
                            endPosIcon = BitmapLoader.loadBitmap(ajxContext, url);
                        endBubbleText = TextUtils.isEmpty(endPos.optString("bubbleText")) ? "" : endPos.optString("bubbleText");
                        markerInfoEnd = new PickUpMarkerInfo(endPoint, endPosIcon, endBubbleText);
                    }

                    int marginLeft = jsonObject.optInt("marginLeft");
                    int marginTop = jsonObject.optInt("marginTop");
                    int marginRight = jsonObject.optInt("marginRight");
                    int marginBottom = jsonObject.optInt("marginBottom");
                    String isNeedLine = jsonObject.optString("isNeedLine"); // 1 表示需要划线
                    int type = jsonObject.optInt("type"); //0表示非线上的点， 1 表示为线上的点
                    JSONArray routePathList = jsonObject.optJSONArray("routePath");
                    // One via array serves the whole route.
                    viaPosList = jsonObject.optJSONArray("viaPos");

                    // Same margin conversion as above, including the extra 100 units on top and
                    // bottom.
                    int left = DimensionUtils.standardUnitToPixel(marginLeft); // 输入的是标准单位
                    int top = DimensionUtils.standardUnitToPixel(marginTop + 100);
                    int right = DimensionUtils.standardUnitToPixel(marginRight);
                    int bottom = DimensionUtils.standardUnitToPixel(marginBottom + 100);

                    // Same rule as the multi-route layout: both ends, or a caller map plus a
                    // pickup position.
                    if ((pickUpPos != null && endPoint != null) || (drawmap != null && pickUpPos != null)) {
                        if (type == 1 && routePathList != null && routePathList.length() > 0) {
                            List<LatLng> points = new ArrayList<>();
                            // 计算加入的点的范围
                            for (int i = 0; i < routePathList.length(); i++) {
                                JSONObject latlng = (JSONObject) routePathList.get(i);
                                double lattitude = latlng.optDouble("lat");
                                double longitude = latlng.optDouble("lon");
                                LatLng point = new LatLng(lattitude, longitude);
                                points.add(point);
                            }

                            // This layout never reads pathType; drawPathWithMarkers always uses
                            // its single fixed texture.
                            drawPathWithMarkers(ajxContext, map, markInfoPickUp, markerInfoEnd, viaPosList, points, routeWidth);

                            // Here the fit covers only this path and is posted right after
                            // drawing, still inside the type 1 branch.
                            LatLngBounds bounds = buildBounds(points);
                            CameraBoundsParams boundsParams = new CameraBoundsParams(bounds, left, right, top, bottom, map, callback);
                            Message message = handler.obtainMessage();
                            message.what = 1;
                            message.obj = boundsParams;
                            handler.sendMessageDelayed(message, 200);
                        } else {
                            boolean needLine;
                            // Same needLine decision as the multi-route layout, checked against
                            // endPoint.
                            if (NetworkUtil.isNetworkAvailable() && ("1").contentEquals(isNeedLine) && endPoint != null) {
                                needLine = true;
                            } else {
                                needLine = false;
                            }

                            RouteDrawParams routeDrawParams = new RouteDrawParams(
                                    needLine,
                                    startTimeForDraw,
                                    pickUpPos,
                                    endPoint,
                                    pickUpBubbleIcon,
                                    endPosIcon,
                                    left,
                                    top,
                                    right,
                                    bottom
                            );
                            activity.drawRoute(
                                    routeDrawParams,
                                    drawmap
                            );
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Only printed; no callback or result tells the caller that parsing stopped.
            e.printStackTrace();
        }
    }

    /**
     * Adds one polyline with a fixed texture, then the pickup marker, the optional end marker and
     * any via markers. markInfoPickUp must be non-null. A via entry that is not an object makes
     * getJSONObject throw JSONException, which ends the caller's parse.
     */
    public final void drawPathWithMarkers(IAjxContext ajxContext, AMap drawmap, PickUpMarkerInfo markInfoPickUp, PickUpMarkerInfo markerInfoEnd, JSONArray viaPosList, List<LatLng> points, int width) throws JSONException {
        // Polyline z-index 2 keeps the line under the endpoint markers at 10 and the via markers
        // at 11.
        drawmap.addPolyline(new PolylineOptions()
                .zIndex(2)
                .width(CameraHelper.toPixel(AppContext.getContext(), width))
                .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_no))
                .addAll(points));
        MarkerOptions pickMarker;
        MarkerOptions endMarker;

        // Two separate views so the pickup and end bubbles never share icon or text.
        View pickUpView = LayoutInflater.from(ajxContext.getNativeContext()).inflate(R.layout.marker_bubble_point, null);
        View endPointView = LayoutInflater.from(ajxContext.getNativeContext()).inflate(R.layout.marker_bubble_point, null);

        // With bubble text the marker is the inflated bubble view holding icon and text. Without
        // it, the raw icon bitmap alone becomes the marker.
        if (!TextUtils.isEmpty(markInfoPickUp.bubbleText)) {
            ImageView iv = (ImageView) pickUpView
                    .findViewById(R.id.marker_icon);
            TextView tv = (TextView) pickUpView
                    .findViewById(R.id.bubble_text);
            // A null icon leaves the layout's own image in place.
            if (markInfoPickUp.icon != null) {
                iv.setImageBitmap(markInfoPickUp.icon);
            }
            tv.setText(markInfoPickUp.bubbleText);
            pickMarker = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(pickUpView)).position(markInfoPickUp.position).zIndex(10).draggable(true);
        } else {
            pickMarker = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(markInfoPickUp.icon)).position(markInfoPickUp.position).zIndex(10).draggable(true);
        }

        // No end marker when the info or its position is absent, which happens when the caller map
        // allowed a pickup-only route.
        if (markerInfoEnd == null || markerInfoEnd.position == null) {
            endMarker = null;
        } else if (!TextUtils.isEmpty(markerInfoEnd.bubbleText)) {
            ImageView iv = (ImageView) endPointView
                    .findViewById(R.id.marker_icon);
            TextView tv = (TextView) endPointView
                    .findViewById(R.id.bubble_text);
            if (markerInfoEnd.icon != null) {
                iv.setImageBitmap(markerInfoEnd.icon);
            }

            tv.setText(markerInfoEnd.bubbleText);
            endMarker = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(endPointView)).position(markerInfoEnd.position).zIndex(10).draggable(true);
        } else {
            endMarker = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(markerInfoEnd.icon)).position(markerInfoEnd.position).zIndex(10).draggable(true);
        }

        // The pickup is added before the end and via markers; all of them are draggable.
        drawmap.addMarker(pickMarker);
        if (endMarker != null) {
            drawmap.addMarker(endMarker);
        }

        // A missing or empty array adds no via markers.
        if (viaPosList != null && viaPosList.length() > 0) {
            MarkerOptions viaMarker;
            for (int j = 0; j < viaPosList.length(); j++) {
                JSONObject viaPosItem = viaPosList.getJSONObject(j);
                String icon = viaPosItem.optString("icon");
                String bubbleText = viaPosItem.optString("bubbleText");
                String markerType = viaPosItem.optString("markerType", "");
                String bubbleColor = viaPosItem.optString("bubbleColor", "");
                double lon = viaPosItem.optDouble("lon");
                double lat = viaPosItem.optDouble("lat");
                // Via points are tested differently from the ends: any non-zero coordinate is
                // accepted, so negative values pass. An entry without an icon is always skipped
                // and only logged.
                if (!TextUtils.isEmpty(icon) && lon != 0 && lat != 0) {
                    if (!TextUtils.isEmpty(bubbleText)) {
                        View markerView;
                        // markerType "1" selects the centred bubble layout. Any other value,
                        // including empty, uses the same layout as the endpoints.
                        if (!TextUtils.isEmpty(markerType) && TextUtils.equals("1", markerType)) {
                            markerView = LayoutInflater.from(ajxContext.getNativeContext()).inflate(R.layout.marker_bubble_point_center, null);
                        } else {
                            markerView = LayoutInflater.from(ajxContext.getNativeContext()).inflate(R.layout.marker_bubble_point, null);
                        }
                        ImageView iv = (ImageView) markerView.findViewById(R.id.marker_icon);
                        TextView tv = (TextView) markerView.findViewById(R.id.bubble_text);
                        // The icon is loaded for each via point on every call.
                        Bitmap bitmap = BitmapLoader.loadBitmap(ajxContext, icon);
                        iv.setImageBitmap(bitmap);
                        tv.setText(bubbleText);
                        if (!TextUtils.isEmpty(bubbleColor)) {
                            // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a
                            // colour name, and throws IllegalArgumentException for other strings.
                            tv.setTextColor(Color.parseColor(bubbleColor));
                        }
                        // z-index 11 puts via markers above the pickup and end markers at 10.
                        viaMarker = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(markerView)).position(new LatLng(lat, lon)).zIndex(11).draggable(true);
                    } else {
                        Bitmap bitmap = BitmapLoader.loadBitmap(ajxContext, icon);
                        viaMarker = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(new LatLng(lat, lon)).zIndex(11).draggable(true);
                    }
                    drawmap.addMarker(viaMarker);
                } else {
                    SdkLogger.getInstance().debug("途径点扎标数据icon为空或者经度，纬度为0", null);
                }
            }
        }
    }

    /**
     * Same drawing as drawPathWithMarkers except that the line texture comes from pathType.
     * Changes to the marker code should be mirrored in both methods.
     */
    public final void drawPathByStyle(IAjxContext ajxContext, AMap drawmap, PickUpMarkerInfo markInfoPickUp, PickUpMarkerInfo markerInfoEnd, JSONArray viaPosList, List<LatLng> points, String pathType, int width) throws JSONException {
        // pathType comes from optString, so it is "" rather than null when absent, and the switch
        // reaches the default case.
        switch (pathType) {
            // "1" draws the green texture.
            case "1":
                drawmap.addPolyline(new PolylineOptions()
                        .zIndex(2)
                        .width(CameraHelper.toPixel(AppContext.getContext(), width))
                        .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                        .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_green))
                        .addAll(points));
                break;
            // "2" uses the same texture that drawPathWithMarkers always uses.
            case "2":
                drawmap.addPolyline(new PolylineOptions()
                        .zIndex(2)
                        .width(CameraHelper.toPixel(AppContext.getContext(), width))
                        .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                        .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_no))
                        .addAll(points));
                break;
            // "3" draws the grey texture.
            case "3":
                drawmap.addPolyline(new PolylineOptions()
                        .zIndex(2)
                        .width(CameraHelper.toPixel(AppContext.getContext(), width))
                        .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                        .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_grey))
                        .addAll(points));
                break;
            // Any other value, including "", falls back to green like "1".
            default:
                drawmap.addPolyline(new PolylineOptions()
                        .zIndex(2)
                        .width(CameraHelper.toPixel(AppContext.getContext(), width))
                        .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                        .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_green))
                        .addAll(points));
                break;
        }
        MarkerOptions pickMarker;
        MarkerOptions endMarker;

        View pickUpView = LayoutInflater.from(ajxContext.getNativeContext()).inflate(R.layout.marker_bubble_point, null);
        View endPointView = LayoutInflater.from(ajxContext.getNativeContext()).inflate(R.layout.marker_bubble_point, null);

        // Same bubble-or-plain choice as drawPathWithMarkers, decided by whether bubble text is
        // present.
        if (!TextUtils.isEmpty(markInfoPickUp.bubbleText)) {
            ImageView iv = (ImageView) pickUpView
                    .findViewById(R.id.marker_icon);
            TextView tv = (TextView) pickUpView
                    .findViewById(R.id.bubble_text);
            if (markInfoPickUp.icon != null) {
                iv.setImageBitmap(markInfoPickUp.icon);
            }
            tv.setText(markInfoPickUp.bubbleText);
            pickMarker = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(pickUpView)).position(markInfoPickUp.position).zIndex(10).draggable(true);
        } else {
            pickMarker = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(markInfoPickUp.icon)).position(markInfoPickUp.position).zIndex(10).draggable(true);
        }

        // Skipped when the end info or its position is absent.
        if (markerInfoEnd == null || markerInfoEnd.position == null) {
            endMarker = null;
        } else if (!TextUtils.isEmpty(markerInfoEnd.bubbleText)) {
            ImageView iv = (ImageView) endPointView
                    .findViewById(R.id.marker_icon);
            TextView tv = (TextView) endPointView
                    .findViewById(R.id.bubble_text);
            if (markerInfoEnd.icon != null) {
                iv.setImageBitmap(markerInfoEnd.icon);
            }

            tv.setText(markerInfoEnd.bubbleText);
            endMarker = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(endPointView)).position(markerInfoEnd.position).zIndex(10).draggable(true);
        } else {
            endMarker = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(markerInfoEnd.icon)).position(markerInfoEnd.position).zIndex(10).draggable(true);
        }

        drawmap.addMarker(pickMarker);
        if (endMarker != null) {
            drawmap.addMarker(endMarker);
        }

        if (viaPosList != null && viaPosList.length() > 0) {
            MarkerOptions viaMarker;
            for (int j = 0; j < viaPosList.length(); j++) {
                JSONObject viaPosItem = viaPosList.getJSONObject(j);
                String icon = viaPosItem.optString("icon");
                String bubbleText = viaPosItem.optString("bubbleText");
                String markerType = viaPosItem.optString("markerType", "");
                String bubbleColor = viaPosItem.optString("bubbleColor", "");
                double lon = viaPosItem.optDouble("lon");
                double lat = viaPosItem.optDouble("lat");
                // Any non-zero coordinate plus a non-empty icon is required, the same rule as
                // drawPathWithMarkers.
                if (!TextUtils.isEmpty(icon) && lon != 0 && lat != 0) {
                    if (!TextUtils.isEmpty(bubbleText)) {
                        View markerView;
                        if (!TextUtils.isEmpty(markerType) && TextUtils.equals("1", markerType)) {
                            markerView = LayoutInflater.from(ajxContext.getNativeContext()).inflate(R.layout.marker_bubble_point_center, null);
                        } else {
                            markerView = LayoutInflater.from(ajxContext.getNativeContext()).inflate(R.layout.marker_bubble_point, null);
                        }
                        ImageView iv = (ImageView) markerView.findViewById(R.id.marker_icon);
                        TextView tv = (TextView) markerView.findViewById(R.id.bubble_text);
                        Bitmap bitmap = BitmapLoader.loadBitmap(ajxContext, icon);
                        iv.setImageBitmap(bitmap);
                        tv.setText(bubbleText);
                        if (!TextUtils.isEmpty(bubbleColor)) {
                            tv.setTextColor(Color.parseColor(bubbleColor));
                        }
                        viaMarker = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(markerView)).position(new LatLng(lat, lon)).zIndex(11).draggable(true);
                    } else {
                        Bitmap bitmap = BitmapLoader.loadBitmap(ajxContext, icon);
                        viaMarker = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(new LatLng(lat, lon)).zIndex(11).draggable(true);
                    }
                    drawmap.addMarker(viaMarker);
                } else {
                    SdkLogger.getInstance().debug("途径点扎标数据icon为空或者经度，纬度为0", null);
                }
            }
        }
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns the smallest box holding every
     * point; for example, (30, 120) and (31, 121) give southwest (30, 120) and northeast (31,
     * 121).
     */
    public LatLngBounds buildBounds(List<LatLng> points) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (points == null || points.size() == 0) {
            return null;
        }
        for (LatLng p : points) {
            builder.include(p);
        }
        return builder.build();
    }

    //设置地图切换状态及轨迹可见状态
    @Override
    public void onPageAction(String param) {
        // Returns early when MapBridge has no map yet, before any parsing.
        AMap aMap = MapBridge.getInstance().getAMap();
        if (aMap == null) {
            return;
        }
        Activity currentActivity = AppContext.getActivity();
        if (!(currentActivity instanceof NewMapActivity)) {
            return;
        }
        NewMapActivity activity = (NewMapActivity) currentActivity;

        try {
            JSONObject result = new JSONObject(param);
            // Defaults: visibility 1 shows the map, annotationViewVisibility 0 hides annotations,
            // and "pr" 60 is the duration passed to showMap. For example, {"visibility":0} hides
            // both the map and the annotations.
            int visibility = result.optInt("visibility", 1);
            int annotationViewVisibility = result.optInt("annotationViewVisibility", 0);
            int duration = result.optInt("pr", 60);
            if (visibility == 1) {
                activity.showMap(duration);
            } else {
                activity.hideMap();
            }
            if (annotationViewVisibility == 1) {
                activity.showAnnotations();
            } else {
                activity.hideAnnotations();
            }

        } catch (JSONException e) {
            // A malformed param is only printed and leaves the map and annotation state unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleUri(Uri uri, Activity currentActivity) {
        // Every uri is reported as handled without being inspected.
        return true;
    }

    /**
     * Static nested, so pending messages hold no implicit reference to the overlay.
     */
    public static class CameraHandler extends Handler {
        public CameraHandler(RouteMapOverlay overlay) {
            new WeakReference<>(overlay);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // The message's what is not checked; every message must carry CameraBoundsParams in
            // obj, as parseAndDrawRoute posts.
            CameraBoundsParams params = (CameraBoundsParams) msg.obj;
            // The padding order is left, right, top, bottom, matching the fields filled by
            // CameraBoundsParams.
            params.map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(params.bounds, params.paddingLeft, params.paddingRight, params.paddingTop, params.paddingBottom), new AMap.CancelableCallback() {
                // Nothing happens when the animation finishes or is cancelled.
                @Override
                public void onFinish() {
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Carries the map, bounds and padding for one delayed camera animation. Being an inner class,
     * each instance keeps a reference to its overlay while the message waits.
     */
    public class CameraBoundsParams {
        public AMap map;
        public LatLngBounds bounds;
        public int paddingLeft;
        public int paddingRight;
        public int paddingTop;
        public int paddingBottom;

        /**
         * The argument order is left, right, top, bottom, not the left, top, right, bottom order
         * that RouteDrawParams takes.
         */
        public CameraBoundsParams(LatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom, AMap map, RouteCallback callback) {
            this.bounds = bounds;
            this.paddingLeft = paddingLeft;
            this.paddingRight = paddingRight;
            this.paddingTop = paddingTop;
            this.paddingBottom = paddingBottom;
            this.map = map;
        }

    }

}
