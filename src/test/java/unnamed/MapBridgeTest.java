package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.HeatMapLayer;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.renvibex.activity.NewMapActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapBridgeTest {
    MapBridge bridge;
    AMap map;
    List<JSONObject> events = new ArrayList<>();

    @Before
    public void start() {
        // Clears the singleton so each test gets the bridge of its own activity.
        MapBridge.instance = null;
        Robolectric.buildActivity(NewMapActivity.class).setup();
        bridge = MapBridge.getInstance();
        map = bridge.getAMap();
    }

    /** A page script's callback for a map event: what it gets is kept. */
    void listen(String event) {
        bridge.addCallback(event, values -> {
            try {
                // values[0] is JSON text, and a parse failure fails the test.
                events.add(new JSONObject((String) values[0]));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    void zoomTo(float zoom) {
        // Moves the camera as a user gesture, unlike the bridge's own camera calls.
        map.gesture(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, zoom));
    }

    @Test
    public void tapsAndAZoomGestureReachThePageButTheBridgesOwnMoveDoesNot() throws Exception {
        listen("onSingleTapUp");
        listen("onEngineActionGesture");
        listen("onMapLevelChange");
        map.tap(120, 300);
        assertEquals("onSingleTapUp", events.get(0).getString("eventName"));
        assertEquals(300, events.get(0).getJSONObject("params").getInt("y"));

        // One zoom gesture adds two events, the engine gesture (type 1, state 3) and the level
        // change, making 3 with the tap.
        zoomTo(map.getCameraPosition().zoom + 2);
        assertEquals(3, events.size());
        JSONObject gesture = events.get(1).getJSONObject("params");
        assertEquals(1, gesture.getInt("gestureType"));
        assertEquals(3, gesture.getInt("gestureState"));
        assertEquals("onMapLevelChange", events.get(2).getString("eventName"));

        bridge.moveCamera(31.2304, 121.4737);
        assertEquals(new LatLng(31.2304, 121.4737), map.getCameraPosition().target);
        bridge.animateTo(30.2592, 120.1300);
        assertEquals(new LatLng(30.2592, 120.1300), map.getCameraPosition().target);
        // The bridge's own moveCamera and animateTo add no events, so the count stays at 3.
        assertEquals(3, events.size());
    }

    @Test
    public void aMarkerClickReachesThePointClickCallbackOnly() throws Exception {
        listen("onSingleTapUp");
        int id = bridge.addPoint("{\"lat\":39.91,\"lon\":116.40,\"value\":7}");
        // Two callbacks on one event both run, in the order added: an empty object first, then the
        // parsed event.
        bridge.addCallback("onPointOverlayClick", values -> events.add(new JSONObject()));
        listen("onPointOverlayClick");
        Marker marker = bridge.points.get(id).marker;
        map.click(marker);

        // The marker click adds no tap event, so only the two click callbacks count.
        assertEquals(2, events.size());
        Point screen = map.getProjection().toScreenLocation(marker.getPosition());
        assertEquals(screen.x, events.get(1).getJSONObject("params").getInt("x"));
        assertEquals("onPointOverlayClick", events.get(1).getString("eventName"));
        assertEquals(7, bridge.getPointValue(id), 0);
        // A point without lat and lon is refused with -1.
        assertEquals(-1, bridge.addPoint("{\"value\":1}"));
    }

    @Test
    public void aHeatLayerWithAColourItCannotReadLeavesTheOneDrawn() {
        String points = "{\"weight_data\":[{\"latitude\":39.91,\"longitude\":116.40,\"count\":3}],\"colors\":";
        bridge.setHeatLayer(points + "[\"#00ff00\",\"#ff0000\"]}");
        HeatMapLayer drawn = bridge.heatMapLayer;
        // "reddish" cannot be read, so the earlier layer stays in place and visible.
        bridge.setHeatLayer(points + "[\"#00ff00\",\"reddish\"]}");
        assertSame(drawn, bridge.heatMapLayer);
        assertTrue(drawn.isVisible());
    }

    @Test
    public void overlaysShowOnlyInTheirZoomRange() {
        int popup = bridge.addPopup("{\"lat\":39.91,\"lon\":116.40}");
        bridge.setZoomMin(popup, 12);
        bridge.setZoomMax(popup, 16);
        int group = bridge.addPointGroup("{\"zIndex\":5}");
        int member = bridge.addPoint("{\"lat\":39.92,\"lon\":116.41}");
        bridge.addPointToGroup(group, member);
        // The group's max of 14 applies to its member point.
        bridge.setZoomMax(group, 14);

        // At 15 the popup is inside 12–16, and the member is above the group max of 14.
        zoomTo(15);
        assertTrue(bridge.popups.get(popup).marker.isVisible());
        assertFalse(bridge.points.get(member).marker.isVisible());
        // At 11 the popup is below 12, and the member is back within its range.
        zoomTo(11);
        assertFalse(bridge.popups.get(popup).marker.isVisible());
        assertTrue(bridge.points.get(member).marker.isVisible());
        zoomTo(17);
        assertFalse(bridge.popups.get(popup).marker.isVisible());
    }
}
