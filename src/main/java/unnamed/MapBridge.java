/*
 * Connects a script layer to an AMap map: it hands out integer ids for popups, point groups,
 * points and labels, keeps each in a registry map, and forwards map gestures and camera changes to
 * script callbacks as JSON strings. bindMap must run first, since most methods go through
 * mapWrapper. The camera listener, animateTo and moveCamera share the fields moving,
 * cameraPosition, gestureFired and flinging, which decide whether a camera movement is reported
 * and how it is classified. Zoom ranges are applied to overlays found by findOverlay when a camera
 * change finishes. Heat and grid heat layers are built from JSON and replace any earlier layer of
 * the same kind.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.MotionEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.ColorLatLng;
import com.amap.api.maps.model.Gradient;
import com.amap.api.maps.model.HeatMapGridLayer;
import com.amap.api.maps.model.HeatMapGridLayerOptions;
import com.amap.api.maps.model.HeatMapItem;
import com.amap.api.maps.model.HeatMapLayer;
import com.amap.api.maps.model.HeatMapLayerOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.WeightedLatLng;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.utils.LayoutUtils;
import com.bailongma.ajx3.modules.sdk.PointItem;
import com.bailongma.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapBridge {

    /**
     * Created lazily by getInstance; being public, it can also be assigned from outside.
     */
    public static MapBridge instance;

    /**
     * Set only by bindMap; every overlay, camera and heat-layer method dereferences it, so calling
     * them before a successful bindMap fails.
     */
    public AMapWrapper mapWrapper;
    /**
     * Maps an event name such as "onLongPress" to its callbacks; addCallback keeps each list free
     * of equal duplicates, and removeCallbacks drops a name entirely.
     */
    public Map<String, List<JsFunctionCallback>> callbacks = new HashMap<>();

    /**
     * overlay id -> zoom range in which the overlay is shown
     **/
    public Map<Integer, ZoomRange> zoomRanges = new HashMap<>();

    /**
     * Points made by addPoint; they leave this map through removePointGroup, removePointFromGroups
     * or clearAll, but not through removeFromGroup.
     */
    public Map<Integer, PointItem> points = new ConcurrentHashMap<>();
    public Map<Integer, PointGroup> pointGroups = new ConcurrentHashMap<>();
    public Map<Integer, PopupOverlay> popups = new ConcurrentHashMap<>();
    public Map<Integer, LabelOverlay> labels = new ConcurrentHashMap<>();

    /**
     * Single id source for popups, point groups, points and labels, so an id is unique across
     * those four maps; it is incremented before use, so the first id is 1, and a failed addPopup
     * or addPoint still uses up its id.
     */
    public int overlayCount = 0;

    /**
     * Label id to the points of that label; fitLabels fits the camera around the union of all
     * entries.
     */
    public Map<Integer, LatLng[]> boundsPoints = new ConcurrentHashMap<>();

    /**
     * At most one heat layer and one grid layer are held; setHeatLayer and setHeatGridLayer
     * overwrite these fields with the new layer.
     */
    public HeatMapLayer heatMapLayer;
    public HeatMapGridLayer heatMapGridLayer;

    /**
     * Pixel margins set by setMargins and passed to the bounds-rect camera update in fitLabels.
     */
    public int marginLeft = 0;
    public int marginRight = 0;
    public int marginTop = 0;
    public int marginBottom = 0;

    /**
     * The lock is taken only while no instance exists; the second null check stops two threads
     * that both passed the first check from creating two instances.
     */
    public static MapBridge getInstance() {
        if (instance == null) {
            synchronized (MapBridge.class) {
                if (instance == null) {
                    instance = new MapBridge();
                }
            }
        }
        return instance;
    }

    /**
     * True while a move started by animateTo or moveCamera is running; any map touch, a finished
     * camera change or the end of moveCamera clears it, and while it is set the camera listener
     * reports no gesture or animation events.
     */
    public boolean moving;

    /**
     * Baseline camera position taken at the first change of a movement; the finish handler
     * compares against it and then resets it to null for the next movement.
     */
    public CameraPosition cameraPosition;

    /**
     * Ensures the start-of-gesture event from onCameraChange goes out at most once per movement;
     * onCameraChangeFinish clears it.
     */
    public boolean gestureFired = false;

    /**
     * Set by a fling; the finish handler uses it to pick animationType 2 instead of 1, then clears
     * it.
     */
    public boolean flinging;

    /**
     * Shared by popups and points; with the default entry size of 1, the cache holds 100
     * snapshots, and adding the 101st evicts the least recently used one.
     */
    public LruCache<Integer, SnapshotOverlay> snapshots = new LruCache<>(100);

    /**
     * Separate id counter for snapshots, so snapshot ids can coincide with overlay ids from
     * overlayCount.
     */
    public int snapshotCount = 0;

    /**
     * A null wrapper is ignored and the previous wrapper, if any, stays bound; otherwise gesture,
     * touch, marker-click and camera listeners are registered on the new wrapper.
     */
    public void bindMap(AMapWrapper wrapper) {
        if(wrapper == null){
            return;
        }
        mapWrapper = wrapper;
        AMapGestureListener listener = new AMapGestureListener() {
            @Override
            public void onDown(float x, float y) {

            }

            @Override
            public void onUp(float x, float y) {

            }

            @Override
            public void onSingleTap(float x, float y) {
                // A single tap is reported under the name "onSingleTapUp" with the screen
                // coordinates of the tap.
                List<JsFunctionCallback> list = callbacks.get("onSingleTapUp");
                if (list == null) {
                    return;
                }
                for (JsFunctionCallback cb : list) {
                    cb.callback(pointEvent(x, y, "onSingleTapUp"));
                }
            }

            @Override
            public void onFling(float x, float y) {
                flinging = true;
            }

            @Override
            public void onScroll(float x, float y) {

            }

            @Override
            public void onLongPress(float x, float y) {
                List<JsFunctionCallback> list = callbacks.get("onLongPress");
                if (list == null) {
                    return;
                }
                for (JsFunctionCallback cb : list) {
                    cb.callback(pointEvent(x, y, "onLongPress"));
                }
            }

            @Override
            public void onDoubleTap(float x, float y) {

            }

            @Override
            public void onMapStable() {

            }
        };
        mapWrapper.setGestureListener(listener);
        AMap.OnMapTouchListener touchListener = new AMap.OnMapTouchListener() {

            @Override
            public void onTouch(MotionEvent motionEvent) {
                // A touch means the user has taken over, so any pending programmatic move is no
                // longer treated as one and the user's gesture gets reported.
                moving = false;
            }
        };
        mapWrapper.addMapTouchListener(touchListener);
        AMap.OnMarkerClickListener onMarkerClickListener = new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The coordinates sent are the marker's projected screen position, not the touch
                // point, and each callback's payload is computed again inside the loop.
                List<JsFunctionCallback> list = callbacks.get("onPointOverlayClick");
                if (list != null) {
                    for (JsFunctionCallback cb : list) {
                        Point point = mapWrapper.getProjection().toScreenLocation(marker.getPosition());
                        cb.callback(pointEvent(point.x, point.y, "onPointOverlayClick"));
                    }
                }

                // Returning true marks the click as handled by this listener, whether or not any
                // callback was registered.
                return true;
            }
        };
        mapWrapper.addMarkerClickListener(onMarkerClickListener);
        AMap.OnCameraChangeListener onCameraChangeListener = new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                // The first change of a movement only stores the baseline; later changes compare
                // against it.
                if (cameraPosition == null) {
                    cameraPosition = position;
                } else {
                    // Exact float comparison: any change at all in zoom, bearing or tilt makes the
                    // point groups refresh around the new target.
                    if (cameraPosition.zoom != position.zoom || cameraPosition.bearing != position.bearing || cameraPosition.tilt != position.tilt) {
                        // zoom, bearing or tilt changed
                        refreshPointGroups(position.target);
                    }
                    // The first target change that is not part of a programmatic move sends
                    // gestureType 3 with gestureState 1, once per movement; the early return
                    // leaves only this listener method.
                    if (!gestureFired && !moving && (!cameraPosition.target.equals(position.target))) {
                        gestureFired = true;
                        List<JsFunctionCallback> list = callbacks.get("onEngineActionGesture");
                        if (list == null) {
                            return;
                        }
                        for (JsFunctionCallback cb : list) {
                            cb.callback(gestureEvent(3, 1, "onEngineActionGesture"));
                        }
                    }
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // Each overlay with a zoom range is shown or hidden by the camera's current zoom;
                // ids that findOverlay cannot resolve are skipped and keep their range entry.
                if(zoomRanges != null) {
                    for (int id : zoomRanges.keySet()) {
                        Overlay overlay = findOverlay(id);
                        if (overlay != null) {
                            ZoomRange range = zoomRanges.get(id);
                            if (range.contains(mapWrapper.getCameraPosition().zoom)) {
                                overlay.show();
                            } else {
                                overlay.hide();
                            }
                        }
                    }
                }

                // Compares against the baseline again, so point groups refresh at the end of a
                // movement even if no intermediate change did.
                if (cameraPosition != null && (cameraPosition.zoom != position.zoom || cameraPosition.bearing != position.bearing || cameraPosition.tilt != position.tilt)) {
                    // zoom, bearing or tilt changed
                    refreshPointGroups(position.target);
                }
                // Cleared before the moving check so that the next movement can fire its start
                // event in either case.
                gestureFired = false;
                // A programmatic move ends quietly: state is reset and no events are sent.
                if (moving) {
                    moving = false;
                    cameraPosition = null;
                    flinging = false;
                    return;
                }

                // A null baseline means no onCameraChange was seen in this movement, so nothing is
                // reported and no state is reset here.
                if (cameraPosition != null) {
                    boolean zoomIn = false;
                    boolean zoomOut = false;
                    if (cameraPosition.zoom < position.zoom) {
                        zoomIn = true;
                    } else if (cameraPosition.zoom > position.zoom) {
                        zoomOut = true;
                    }
                    boolean target = !cameraPosition.target.equals(position.target);
                    boolean bearing = cameraPosition.bearing != position.bearing;
                    boolean tilt = cameraPosition.tilt != position.tilt;
                    int gestureType = 0;

                    // The first matching change wins, in the order zoom in, zoom out, target,
                    // bearing, tilt; for example, a zoom from 15 to 16 with the target also moved
                    // gives 1, not 3.
                    if (zoomIn) {
                       gestureType = 1;
                    } else if (zoomOut) {
                        gestureType = 2;
                    } else if (target) {
                        gestureType = 3;
                    } else if (bearing) {
                        gestureType = 5;
                    } else if (tilt) {
                        gestureType = 6;
                    }

                    // Zoom changes give 8 when bearing also changed and 4 otherwise; without a
                    // zoom change the result is 2 after a fling and 1 otherwise, so animationType
                    // never ends at 0 and the block below runs whenever a baseline exists.
                    int animationType = 0;

                    if (zoomOut || zoomIn) {
                        if (bearing) {
                            animationType = 8;
                        } else {
                            animationType = 4;
                        }
                    } else {
                        animationType = flinging ? 2 : 1;
                    }

                    if (gestureType != 0 || animationType != 0) {
                        if (gestureType != 0) {
                            List<JsFunctionCallback> list = callbacks.get("onEngineActionGesture");
                            if (list != null) {
                                for (JsFunctionCallback cb : list) {
                                    // The end-of-gesture report uses gestureState 3, matching the
                                    // state 1 sent at the start in onCameraChange.
                                    cb.callback(gestureEvent(gestureType, 3, "onEngineActionGesture"));
                                }
                            }
                        }
                        // Motion-finished is reported only when the target moved and
                        // PermissionUtil allows motion events.
                        if (target && PermissionUtil.isMotionEventEnabled()) {
                            List<JsFunctionCallback> list = callbacks.get("onMotionFinished");
                            if (list != null) {
                                for (JsFunctionCallback cb : list) {
                                    cb.callback(motionEvent("onMotionFinished"));
                                }
                            }
                        }
                        if (animationType != 0) {
                            List<JsFunctionCallback> list = callbacks.get("onMapAnimationFinished");
                            if (list != null) {
                                for (JsFunctionCallback cb : list) {
                                    cb.callback(animationEvent(animationType, "onMapAnimationFinished"));
                                }
                            }
                        }
                        // Sent for a change of zoom in either direction, with the same payload
                        // from zoomInEvent.
                        if (zoomOut || zoomIn) {
                            List<JsFunctionCallback> list = callbacks.get("onMapLevelChange");
                            if (list != null) {
                                for (JsFunctionCallback cb : list) {
                                    cb.callback(zoomInEvent("onMapLevelChange"));
                                }
                            }
                        }
                    }
                    // Reset so the next movement records a fresh baseline in onCameraChange.
                    cameraPosition = null;
                    flinging = false;
                }
            }
        };
        mapWrapper.addCameraChangeListener(onCameraChangeListener);
    }

    /**
     * The id is taken before init; on failure -1 is returned, the popup is not stored and that id
     * is never reused.
     */
    public int addPopup(String path) {
        overlayCount++;
        PopupOverlay popup = new PopupOverlay(mapWrapper.getMap(), overlayCount, snapshots);
        if (!popup.init(path)) {
            return -1;
        }
        popup.show();
        popups.put(overlayCount, popup);
        return overlayCount;
    }

    public void removePopup(int popupId) {
        PopupOverlay popup = popups.get(popupId);
        if (popup != null) {
            popup.destroy();
            popups.remove(popupId);
        }
    }

    /**
     * An unknown popup id is ignored.
     */
    public void updatePopup(int popupId, int data) {
        PopupOverlay popup = popups.get(popupId);
        if (popup != null) {
            popup.update(data);
        }
    }

    /**
     * A new range takes Double.MIN_VALUE as its lower bound unless setZoomMin sets one; for
     * example, setZoomMin(5, 3) followed by setZoomMax(5, 10) leaves overlay 5 with the range 3 to
     * 10.
     */
    public void setZoomMax(int overlayId, double level) {
        if (zoomRanges == null) {
            zoomRanges = new HashMap<>();
        }
        ZoomRange range = zoomRanges.get(overlayId);
        if (range == null) {
            range = new ZoomRange(Double.MIN_VALUE, level);
            zoomRanges.put(overlayId, range);
        } else {
            range.max = level;
        }

    }

    /**
     * A new range takes Double.MAX_VALUE as its upper bound until setZoomMax sets one; the range
     * takes effect at the next finished camera change.
     */
    public void setZoomMin(int overlayId, double level) {
        if (zoomRanges == null) {
            zoomRanges = new HashMap<>();
        }
        ZoomRange range = zoomRanges.get(overlayId);
        if (range == null) {
            range = new ZoomRange(level, Double.MAX_VALUE);
            zoomRanges.put(overlayId, range);
        } else {
            range.min = level;
        }

    }

    /**
     * The id is returned even when load fails; in that case the overlay is not cached, yet it can
     * still get a bitmap when nodeId is non-empty and does not contain "png".
     */
    public int addSnapshot(IAjxContext context, String path, double scale, String nodeId, String javaImpl) {
        snapshotCount++;
        // Only a scale of exactly 1 passes true to the overlay; any other scale passes false.
        SnapshotOverlay overlay = new SnapshotOverlay(path, scale == 1, snapshotCount);
        if (overlay.load(javaImpl)) {
            snapshots.put(snapshotCount, overlay);
        }
        if (!TextUtils.isEmpty(nodeId) && !nodeId.contains("png")) {
            overlay.setBitmap(context, context.getJsContext().snapShotFromNodeID(nodeId));
        }
        return snapshotCount;
    }

    public void removeSnapshot(int imageId) {
        SnapshotOverlay overlay = snapshots.get(imageId);
        if (overlay != null) {
            overlay.destroy();
            snapshots.remove(imageId);
        }
    }

    /**
     * Both the group and the registered point must exist; otherwise the call does nothing.
     */
    public void addPointToGroup(int overlayId, int pointId) {
        PointGroup group = pointGroups.get(overlayId);
        if (group == null) {
            return;
        }
        PointItem item = points.get(pointId);
        if (item == null) {
            return;
        }
        group.addPoint(item);
    }

    public void addPointsToGroup(int overlayId, int[] pointIds) {
        PointGroup group = pointGroups.get(overlayId);
        if (group == null) {
            return;
        }
        // Ids with no registered point are skipped, and the remaining ones are still added.
        for (int id : pointIds) {
            PointItem item = points.get(id);
            if (item == null) {
                continue;
            }
            group.addPoint(item);
        }
    }

    /**
     * Creates an empty group with the parsed options; points are attached later with
     * addPointToGroup or addPointsToGroup.
     */
    public int addPointGroup(String options) {
        overlayCount++;
        PointGroup group = new PointGroup(mapWrapper.getMap(), overlayCount);
        group.setOptions(options);
        pointGroups.put(overlayCount, group);
        return overlayCount;
    }

    /**
     * Unregistered first, so findOverlay and refreshPointGroups stop seeing the group; point ids
     * are collected before destroy, and those points are then dropped from the registry.
     */
    public void removePointGroup(int overlayId) {
        PointGroup group = pointGroups.get(overlayId);
        if (group == null) {
            return;
        }

        pointGroups.remove(overlayId);

        List<Integer> pointIds = group.getPointIds();
        group.destroy();

        for (int id : pointIds) {
            points.remove(id);
        }
    }

    /**
     * Returns -1 for an unknown group, which tells it apart from an existing group of size 0.
     */
    public int getPointGroupSize(int overlayId) {
        PointGroup group = pointGroups.get(overlayId);
        if (group == null) {
            return -1;
        }
        return group.getSize();
    }

    /**
     * Keys missing from the JSON default to -1; the values are passed in the order phih, phnh,
     * phbh, and malformed JSON is logged and leaves the style unchanged.
     */
    public void setPointGroupStyle(int overlayId, int id, String options) {
        PointGroup group = pointGroups.get(overlayId);
        if (group == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(options);
            int phih = object.optInt("phih", -1);
            int phbh = object.optInt("phbh", -1);
            int phnh = object.optInt("phnh", -1);
            group.setStyle(id, phih, phnh, phbh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An unknown point id is ignored.
     */
    public void setPointLocation(int id, double latitude, double longitude, int index, int type) {
        PointItem item = points.get(id);
        if (item == null) {
            return;
        }
        item.setLocation(latitude, longitude, index, type);
    }

    /**
     * An unknown point id is ignored; the coordinates are passed in the order longitude, latitude.
     */
    public void setPointBounds(int id, double lon1, double lat1, double lon2, double lat2, int index) {
        PointItem item = points.get(id);
        if (item == null) {
            return;
        }
        item.setBounds(lon1, lat1, lon2, lat2, index);
    }

    /**
     * A new point is registered but is in no group and is not shown here; -1 is returned if init
     * fails.
     */
    public int addPoint(String path) {
        overlayCount++;
        PointItem item = new PointItem(mapWrapper.getMap(), overlayCount, snapshots);
        if (!item.init(path)) {
            return -1;
        }
        points.put(overlayCount, item);
        return overlayCount;
    }

    /**
     * Stops at the first group whose detachPoint reports success; the point leaves the registry
     * even if no group held it.
     */
    public void removePointFromGroups(int markerId) {
        for (PointGroup group : pointGroups.values()) {
            if (group.detachPoint(markerId)) {
                break;
            }
        }

        points.remove(markerId);
    }

    /**
     * Returns -1 for an unknown point.
     */
    public double getPointValue(int id) {
        PointItem item = points.get(id);
        if (item != null) {
            return item.getValue();
        }
        return -1;
    }

    /**
     * Returns the first two entries of the point's position as boxed doubles, or null for an
     * unknown point.
     */
    public Object[] getPointPosition(int id, int type) {
        PointItem item = points.get(id);
        if (item != null) {
            double[] data = item.getPosition();
            return new Object[]{data[0], data[1]};
        }
        return null;
    }

    /**
     * A visible value of 0 hides the point; any other value shows it.
     */
    public void setPointGroupVisible(int overlayId, int markerId, int visible) {
        PointGroup group = pointGroups.get(overlayId);
        if (group == null) {
            return;
        }
        group.setPointHidden(markerId, visible == 0);

    }

    public void setPointRotation(int id, double degree) {
        PointItem item = points.get(id);
        if (item != null) {
            item.setRotation(degree);
        }
    }

    public void setPointOffset(int pointId, double rotateDegree, double offsetX, double offsetY, int type) {
        PointItem item = points.get(pointId);
        if (item != null) {
            item.setOffset(rotateDegree, offsetX, offsetY);
        }
    }

    public void setPointGroupLabel(int overlayId, int id, String options) {
        PointGroup group = pointGroups.get(overlayId);
        if (group != null) {
            group.setLabel(id, options);
        }
    }

    /**
     * Only the group is changed; the point stays in the points registry and can still be found by
     * id.
     */
    public void removeFromGroup(int overlayId, int markerId) {
        PointGroup group = pointGroups.get(overlayId);
        if (group == null) {
            return;
        }
        group.removePoint(markerId);
    }

    /**
     * Each id is removed from the group in turn; ids the group does not hold are passed through to
     * removePoint as they are.
     */
    public void removeAllFromGroup(int overlayId, int[] ids) {
        PointGroup group = pointGroups.get(overlayId);
        if (group == null) {
            return;
        }
        for (int id : ids) {
            group.removePoint(id);
        }
    }

    public void setPointGroupOrder(int overlayId, int id, String options) {
        PointGroup group = pointGroups.get(overlayId);
        if (group == null) {
            return;
        }
        group.setOrder(id);
    }

    /**
     * The label is initialised and shown before it is stored; its points are kept for fitLabels,
     * but the camera is not refitted here.
     */
    public int addLabel(String options) {
        overlayCount++;
        LabelOverlay label = new LabelOverlay(mapWrapper.getMap(), overlayCount);
        label.init(options);
        label.show();
        labels.put(overlayCount, label);

        boundsPoints.put(overlayCount, label.getPoints());

        return overlayCount;
    }

    public void removeLabel(int id) {
        LabelOverlay label = labels.get(id);
        if (label != null) {
            label.destroy();
            labels.remove(id);
        }
        // The camera is refitted only if the label had stored bounds points, so removing an
        // unknown id does not move the map.
        if (boundsPoints.get(id) != null) {
            boundsPoints.remove(id);

            fitLabels();
        }
    }

    /**
     * ConcurrentHashMap allows removal while its key set is iterated; the bounds points are
     * cleared, but the camera is not refitted.
     */
    public void removeAllLabels() {
        if (!labels.isEmpty()) {
            for (int id : labels.keySet()) {
                LabelOverlay label = labels.get(id);
                if (label != null) {
                    label.destroy();
                    labels.remove(id);
                }
            }
        }
        boundsPoints.clear();
    }

    /**
     * Animates the camera so that all label points fit inside the margins.
     */
    public final void fitLabels() {
        // With no stored label points, the camera stays where it is.
        if (boundsPoints.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng[] points : boundsPoints.values()) {
            for (LatLng point : points) {
                builder.include(point);
            }
        }
        getAMap().animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), marginLeft, marginRight, marginTop, marginBottom));
    }

    /**
     * A null argument resets all margins to zero; absent keys read as 0, and values are converted
     * from standard units to pixels. Malformed JSON keeps the previous margins, and the labels are
     * refitted in every case.
     */
    public void setMargins(String options) {
        if (options != null) {
            try {
                JSONObject jsonObject = new JSONObject(options);
                marginLeft = DimensionUtils.standardUnitToPixel(jsonObject.optInt("marginLeft"));
                marginTop = DimensionUtils.standardUnitToPixel(jsonObject.optInt("marginTop"));
                marginRight = DimensionUtils.standardUnitToPixel(jsonObject.optInt("marginRight"));
                marginBottom = DimensionUtils.standardUnitToPixel(jsonObject.optInt("marginBottom"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            marginLeft = 0;
            marginTop = 0;
            marginRight = 0;
            marginBottom = 0;
        }
        fitLabels();
    }

    /**
     * Setting moving first makes the camera listener treat this animation as programmatic and send
     * no gesture events for it.
     */
    public void animateTo(double lat, double lon) {
        moving = true;
        mapWrapper.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lon)), null);
    }

    /**
     * The list is emptied before removal, which also affects any other reference to the same list.
     */
    public void removeCallbacks(String methodName) {
        List<JsFunctionCallback> list = callbacks.get(methodName);
        if (list == null) {
            return;
        }
        list.clear();
        callbacks.remove(methodName);
    }

    /**
     * clearOverlays runs before the registry maps are cleared, because it iterates them to destroy
     * their contents; heat layers and mapWrapper are left untouched.
     */
    public synchronized void clearAll() {
        snapshots.evictAll();
        snapshotCount = 0;
        callbacks.clear();
        zoomRanges.clear();
        clearOverlays();
        pointGroups.clear();
        points.clear();
        popups.clear();
        labels.clear();
        overlayCount = 0;
        boundsPoints.clear();
    }

    /**
     * Points are not destroyed one by one here; only groups, popups and labels are destroyed.
     */
    public final void clearOverlays() {
        for (PointGroup group : pointGroups.values()) {
            group.destroy();
        }
        for (PopupOverlay p : popups.values()) {
            p.destroy();
        }
        for (LabelOverlay l : labels.values()) {
            l.destroy();
        }
    }

    public void destroyHeatLayer() {
        if (heatMapLayer == null) {
            return;
        }
        heatMapLayer.destroy();
        heatMapLayer = null;
    }

    public void destroyHeatGridLayer() {
        if (heatMapGridLayer == null) {
            return;
        }
        heatMapGridLayer.destroy();
        heatMapGridLayer = null;
    }

    /**
     * Reads only the heat layer, not the grid layer; the count is 0 when there is no layer or no
     * item at that spot, and the intensity is truncated to an int. Missing coordinates or
     * malformed JSON return an empty string.
     */
    public String getHeatCountAt(String options) {
        try {
            JSONObject data = new JSONObject(options);
            double latitude = data.getDouble("latitude");
            double longitude = data.getDouble("longitude");
            JSONObject result = new JSONObject();
            int count = 0;
            if (heatMapLayer != null) {
                HeatMapItem item = heatMapLayer.getHeatMapItem(new LatLng(latitude, longitude));
                if (item != null) {
                    count = (int) item.getIntensity();
                }
            }
            result.put("count", count);
            return result.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Requires non-empty "input_grids" and "color_list"; otherwise it returns and the current grid
     * layer stays in place.
     */
    public void setHeatGridLayer(String data) {
        HeatMapGridLayerOptions options = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray gridPoints = jsonObject.getJSONArray("input_grids");
            JSONArray colors = jsonObject.optJSONArray("color_list");

            if (colors == null || colors.length() == 0) {
                return;
            }
            if (gridPoints.length() == 0) {
                return;
            }
            int colorLength = colors.length();

            int gridLength = gridPoints.length();
            List<String> colorList = new ArrayList<>();
            for (int i = 0; i < colorLength; i++) {
                String color = colors.optString(i);
                colorList.add(color);
            }
            // Weights are scaled against max_weight, which defaults to 1 when absent.
            int maxWeight = jsonObject.optInt("max_weight", 1);
            List<ColorLatLng> points = new ArrayList<>();
            for (int i = 0; i < gridLength; i++) {
                JSONObject weightGridPoint = gridPoints.getJSONObject(i);
                JSONArray latLongs = weightGridPoint.optJSONArray("point_list");
                // Grid cells with no points are skipped, so the layer may hold fewer cells than
                // the input.
                if (latLongs == null || latLongs.length() == 0) {
                    continue;
                }
                int pointLength = latLongs.length();
                ArrayList<LatLng> gridLatLngs = new ArrayList<>();
                for (int j = 0; j < pointLength; j++) {
                    JSONObject point = latLongs.optJSONObject(j);
                    double latitude = point.optDouble("latitude");
                    double longitude = point.optDouble("longitude");
                    gridLatLngs.add(new LatLng(latitude, longitude));
                }
                int weight = weightGridPoint.optInt("weight", 0);
                // Maps a weight to one of the colors: with max_weight 10 and 4 colors, weight 7
                // gives ceil(2.8) - 1 = 2, weight 12 gives 4 and is clamped to 3, and weight 0
                // gives -1 and is clamped to 0.
                int colorIndex = (int) Math.ceil((weight / (double) maxWeight * colorList.size())) - 1;
                if (colorIndex >= colorList.size()) {
                    colorIndex = colorList.size() - 1;
                }
                if (colorIndex <= 0) {
                    colorIndex = 0;
                }
                String color = colorList.get(colorIndex);
                // The color string is adapted by LayoutUtils before Color.parseColor, which throws
                // on a format it cannot parse; the broad catch below absorbs that.
                color = LayoutUtils.ajxColorAdapter(color);
                ColorLatLng l = new ColorLatLng(gridLatLngs, Color.parseColor(color));
                points.add(l);
            }
            // A zoom limit of -1, which is also the value used when the key is absent, leaves that
            // limit unset on the options.
            int minZoom = jsonObject.optInt("min_zoom", -1);
            int maxZoom = jsonObject.optInt("max_zoom", -1);
            int type = jsonObject.optInt("type", 2);
            int zIndex = jsonObject.optInt("zIndex", 1);
            boolean visible = jsonObject.optBoolean("visible", true);
            options = new HeatMapGridLayerOptions();
            options.data(points);
            options.visible(visible);
            if (minZoom != -1) {
                options.minZoom(minZoom);
            }
            if (maxZoom != -1) {
                options.maxZoom(maxZoom);
            }
            options.type(type);
            options.visible(true);
            options.zIndex(zIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Options stay null only if a failure happened before the options object was created; in
        // that case the current layer is kept.
        if (options == null) {
            return;
        }

        // The old grid layer is destroyed only when it reports itself visible; the field is
        // replaced by the new layer either way.
        if (heatMapGridLayer != null && heatMapGridLayer.isVisible()) {
            heatMapGridLayer.destroy();
        }
        heatMapGridLayer = mapWrapper.addHeatMapGridLayer(options);
    }

    /**
     * "weight_data" and "colors" are required; a missing key throws JSONException, and an
     * unparseable color throws IllegalArgumentException from Color.parseColor. Both are caught,
     * and the current heat layer is then kept.
     */
    public void setHeatLayer(String data) {
        HeatMapLayerOptions options = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray weightPoints = jsonObject.getJSONArray("weight_data");
            List<WeightedLatLng> points = new ArrayList<>();
            for (int i = 0; i < weightPoints.length(); i++) {
                JSONObject weightPoint = weightPoints.getJSONObject(i);
                // A point without "count" gets weight 0, and a point without coordinates gets NaN
                // from optDouble.
                WeightedLatLng point = new WeightedLatLng(new LatLng(weightPoint.optDouble("latitude"), weightPoint.optDouble("longitude")), weightPoint.optInt("count"));
                points.add(point);
            }
            int maxIntensity = jsonObject.optInt("max_intensity", -1);
            JSONArray colors = jsonObject.getJSONArray("colors");
            int colorLength = colors.length();
            int[] colorInts = new int[colorLength];
            for (int i = 0; i < colorLength; i++) {
                colorInts[i] = Color.parseColor(colors.getString(i));
            }
            float[] startPoints = new float[colorLength];
            JSONArray reStartPoints = jsonObject.optJSONArray("start_points");
            // Without "start_points" of the same length as "colors", stops are spaced evenly: 4
            // colors give 0, 0.25, 0.5 and 0.75.
            if (reStartPoints == null || reStartPoints.length() != colorLength) {
                for (int i = 0; i < colorLength; i++) {
                    startPoints[i] = (float) i * 1f / (float) colorLength;
                }
            } else {
                for (int i = 0; i < colorLength; i++) {
                    startPoints[i] = (float) reStartPoints.getDouble(i);
                }
            }
            // Defaults when a key is absent: size 200, gap 0, type 2, zIndex 1, opacity 0.85; max
            // intensity and zoom limits are applied only when present.
            int size = jsonObject.optInt("size", 200);
            int gap = jsonObject.optInt("gap", 0);
            int minZoom = jsonObject.optInt("min_zoom", -1);
            int maxZoom = jsonObject.optInt("max_zoom", -1);
            int type = jsonObject.optInt("type", 2);
            int zIndex = jsonObject.optInt("zIndex", 1);
            float opacity = (float) jsonObject.optDouble("opacity", 0.85);
            options = new HeatMapLayerOptions();
            options.weightedData(points);
            if (maxIntensity != -1) {
                options.maxIntensity(maxIntensity);
            }
            options.gradient(new Gradient(colorInts, startPoints));
            options.size(size);
            options.gap(gap);
            if (minZoom != -1) {
                options.minZoom(minZoom);
            }
            if (maxZoom != -1) {
                options.maxZoom(maxZoom);
            }
            options.opacity(opacity);
            options.type(type);
            options.zIndex(zIndex);
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (options == null) {
            return;
        }
        // As with the grid layer, the old heat layer is destroyed only when it reports visible;
        // the field is replaced by the new layer either way.
        if (heatMapLayer != null && heatMapLayer.isVisible()) {
            heatMapLayer.destroy();
        }
        heatMapLayer = mapWrapper.addHeatMapLayer(options);
    }

    /**
     * Lookup order is group ids, then children of groups, then popup ids, then children of popups,
     * then labels; null is returned when nothing matches, and standalone points are reached only
     * as group children.
     */
    public Overlay findOverlay(int id) {
        PointGroup group = pointGroups.get(id);
        if (group != null) {
            return group;
        }
        for (PointGroup g : pointGroups.values()) {
            Overlay overlay = g.findChild(id);
            if (overlay != null) {
                return overlay;
            }
        }

        PopupOverlay popup = popups.get(id);
        if (popup != null) {
            return popup;
        }

        for (PopupOverlay p : popups.values()) {
            Overlay overlay = p.findChild(id);
            if (overlay != null) {
                return overlay;
            }
        }

        return labels.get(id);
    }

    /**
     * Duplicate detection uses equals through List.contains, so registering the same callback
     * twice has no extra effect.
     */
    public void addCallback(String methodName, JsFunctionCallback cb) {
        List<JsFunctionCallback> list = callbacks.get(methodName);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(methodName, list);
        }
        if (!list.contains(cb)) {
            list.add(cb);
        }
    }

    /**
     * Each group recomputes itself around the given camera target; the camera listener calls this
     * when zoom, bearing or tilt changes.
     */
    public final void refreshPointGroups(LatLng target) {
        for (PointGroup g : pointGroups.values()) {
            g.refresh(target);
        }
    }

    /**
     * Returns without moving when both coordinates are within 0.000001 degrees of the current
     * target; moving is set first so that the camera listener stays quiet during this move.
     */
    public void moveCamera(double lat, double lon) {
        double latitude = mapWrapper.getCameraPosition().target.latitude;
        double longitude = mapWrapper.getCameraPosition().target.longitude;

        if (Math.abs(latitude - lat) < 0.000001 && Math.abs(longitude - lon) < 0.000001) {
            return;
        }
        moving = true;
        mapWrapper.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lon)));

        //等待动画结束
        int timeOut = 0;
        // Polls up to 20 times at 5 ms, about 100 ms in total, for the finish handler or a touch
        // to clear moving, then clears it anyway so that later gestures are reported.
        while (timeOut++ < 20) {
            try {
                Thread.sleep(5);
                if (!moving) {
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        moving = false;
    }

    /**
     * Fails with a NullPointerException before bindMap.
     */
    public AMap getAMap() {
        return mapWrapper.getMap();
    }


    /**
     * Returns the popup's position, or null if there is no such popup.
     */
    public Object[] getPopupPosition(int id) {
        // Returns the first two entries of the popup's position as boxed doubles.
        PopupOverlay popup = popups.get(id);
        if (popup != null) {
            double[] data = popup.getPosition();
            return new Object[]{data[0], data[1]};
        }
        return null;
    }


    /**
     * Builds a JSON string of the form {"params":{"engineId":1,"x":..,"y":..},"eventName":..}; if
     * put fails, the error is logged and whatever was added so far is returned.
     */
    public final Object pointEvent(float x, float y, String eventName) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("engineId", 1);
            params.put("x", x);
            params.put("y", y);
            jsonObject.put("params", params);
            jsonObject.put("eventName", eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * hasInertia is always 0, even for movements that followed a fling.
     */
    public final Object gestureEvent(int gestureType, int gestureState, String eventName) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("engineId", 1);
            params.put("gestureType", gestureType);
            params.put("gestureState", gestureState);
            params.put("hasInertia", 0);
            jsonObject.put("params", params);
            jsonObject.put("eventName", eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Both "animaitonId" and "anmChangeContent" are sent as -1; only animationType varies between
     * calls.
     */
    public final Object animationEvent(int animationType, String eventName) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("engineId", 1);
            params.put("animaitonId", -1);
            params.put("animationType", animationType);
            params.put("anmChangeContent", -1);
            jsonObject.put("params", params);
            jsonObject.put("eventName", eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * The payload does not depend on zoom direction: "zoomIn" is 1 for every call.
     */
    public final Object zoomInEvent(String eventName) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("engineId", 1);
            params.put("zoomIn", 1);
            jsonObject.put("params", params);
            jsonObject.put("eventName", eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Sends "motion" as 1 in every call; the camera listener uses it for "onMotionFinished".
     */
    public final Object motionEvent(String eventName) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("engineId", 1);
            params.put("motion", 1);
            jsonObject.put("params", params);
            jsonObject.put("eventName", eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
