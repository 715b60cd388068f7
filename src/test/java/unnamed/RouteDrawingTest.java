package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.dom.AjxDomNode;
import com.autonavi.minimap.common.R;
import com.bailongma.ajx3.Ajx3Page;
import com.bailongma.ajx3.views.AjxSMapView;
import com.renvibex.activity.NewMapActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RouteDrawingTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    NewMapActivity activity;
    AMap map;

    /** Opens a map page at the start whose {@code <smap>} node (with the route parameter, if given) the engine builds. */
    static AjxSMapView mapPage(String url, String routeParam) throws Exception {
        // Clearing the bridge makes the page build its own map instead of reusing one left by an
        // earlier test.
        MapBridge.instance = null;
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        PageArguments args = new PageArguments();
        args.putString("url", url);
        Ajx3Page page = (Ajx3Page) PageStackManager.start(null, Ajx3Page.class, args, -1);
        AjxDomNode node = new AjxDomNode(9, "smap");
        if (routeParam != null) {
            node.setAttribute("routeParam", routeParam);
        }
        page.getAjxView().getDomTree().setRootNode(node);
        return (AjxSMapView) Ajx.createView(new AjxContext(activity, page.getUrl(), page.getAjxView().getDomTree()), node);
    }

    void mapPage(String routeParam) throws Exception {
        activity = (NewMapActivity) mapPage("path://passenger/src/trip.page.js", routeParam).getContext();
        map = MapBridge.getInstance().getAMap();
        // Drawing and camera moves are posted to the main looper; idling 300 ms lets them run
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void aRouteParamDrawsItsPathWithStartEndAndViaMarkersAndFitsTheCamera() throws Exception {
        File icon = folder.newFile("via.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            // A real 8×8 PNG gives the via marker an icon path that points to a decodable file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        mapPage("{\"versionCode\":\"1\",\"type\":1,\"routeWidth\":20,"
                + "\"pickUpPosList\":[{\"lat\":31.2304,\"lon\":121.4737,\"bubbleText\":\"在这里上车\"}],"
                + "\"endPosList\":[{\"lat\":31.1942,\"lon\":121.3200,\"bubbleText\":\"终点\"}],"
                + "\"routePathList\":[{\"pathType\":\"3\",\"routePath\":[{\"lat\":31.2304,\"lon\":121.4737},{\"lat\":31.21,\"lon\":121.40},{\"lat\":31.1942,\"lon\":121.3200}]}],"
                + "\"viaPosList\":[[{\"lat\":31.21,\"lon\":121.40,\"icon\":\"" + icon.getPath() + "\",\"bubbleText\":\"途经\"}]]}");

        Polyline line = map.polylines.get(0);
        assertEquals(3, line.getPoints().size());
        // A path of pathType "3" is drawn with the grey custom texture.
        assertEquals(R.drawable.sctx_custtexture_grey, line.getOptions().getCustomTexture().resourceId);
        // Markers are added in this order: pick-up, end, then each via point.
        assertEquals(3, map.markers.size());
        Marker start = map.markers.get(0);
        assertEquals(new LatLng(31.2304, 121.4737), start.getPosition());
        // The pick-up marker's icon is a view, and its bubble_text shows the point's bubbleText.
        assertEquals("在这里上车", ((TextView) start.getIcon().view.findViewById(R.id.bubble_text)).getText().toString());
        assertEquals(new LatLng(31.1942, 121.3200), map.markers.get(1).getPosition());
        // The via marker sits at z-index 11.
        assertEquals(11, map.markers.get(2).getZIndex(), 0);
        LatLng camera = map.getCameraPosition().target;
        // The camera centres between start and end: (31.2304 + 31.1942) / 2 = 31.2123.
        assertEquals((31.2304 + 31.1942) / 2, camera.latitude, 1e-6);
        // Each map page registers one share host.
        assertEquals(1, ManagerHolder.getInstance().getItems().size());
    }

    @Test
    public void aPageInitWithoutAMapDrawsOnTheActivitysMapAndFitsTheCamera() throws Exception {
        mapPage(null);
        // With no AMap passed in, onPageInit draws on the activity's map.
        new RouteMapOverlay().onPageInit("{\"versionCode\":\"1\",\"type\":1,"
                + "\"pickUpPosList\":[{\"lat\":31.2304,\"lon\":121.4737}],\"endPosList\":[{\"lat\":31.1942,\"lon\":121.3200}],"
                + "\"routePathList\":[{\"routePath\":[{\"lat\":31.2304,\"lon\":121.4737},{\"lat\":31.1942,\"lon\":121.3200}]}],\"viaPosList\":[]}",
                new AjxContext(activity, "", null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(1, map.polylines.size());
        assertEquals(2, map.markers.size());
        assertEquals((31.2304 + 31.1942) / 2, map.getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void routeDataMissingItsEndOrItsListsDrawsWhatItHas() throws Exception {
        mapPage(null);
        AjxContext context = new AjxContext(activity, "", null);
        // Three calls: the first has no end, the second has no lists, and the third has a path
        // without points. Only the first draws anything, and none of them throws.
        new RouteMapOverlay().onMapPageInit("{\"versionCode\":\"1\",\"type\":1,\"pickUpPosList\":[{\"lat\":31.2304,\"lon\":121.4737}],"
                + "\"routePathList\":[{\"routePath\":[{\"lat\":31.2304,\"lon\":121.4737},{\"lat\":31.1942,\"lon\":121.3200}]}]}", context, map, null);
        new RouteMapOverlay().onMapPageInit("{\"versionCode\":\"1\",\"type\":1}", context, map, null);
        new RouteMapOverlay().onMapPageInit("{\"versionCode\":\"1\",\"type\":1,\"routePathList\":[{\"pathType\":\"1\"}]}", context, map, null);

        assertEquals(1, map.polylines.size());
        assertEquals(1, map.markers.size());
        assertEquals(new LatLng(31.2304, 121.4737), map.markers.get(0).getPosition());
    }

    @Test
    public void withoutAPathTheDriveBetweenTheTwoPointsIsSearchedAndDrawnWithItsMarkers() throws Exception {
        // Without routePathList, isNeedLine "1" has the drive between the two points searched and
        // drawn.
        mapPage("{\"pickUpPos\":{\"lat\":39.9087,\"lon\":116.3975},\"endPos\":{\"lat\":39.8652,\"lon\":116.3786},\"isNeedLine\":\"1\"}");

        assertEquals(1, map.polylines.size());
        // The drawn line's second point is the end position.
        assertEquals(new LatLng(39.8652, 116.3786), map.polylines.get(0).getPoints().get(1));
        assertEquals(2, map.markers.size());
        assertEquals(new LatLng(39.9087, 116.3975), map.markers.get(0).getPosition());
        assertEquals(new LatLng(39.8652, 116.3786), map.markers.get(1).getPosition());
    }

    @Test
    public void theMapPageHidesAndShowsTheMapAndItsMarkersAndTakesItsDrawingAlong() throws Exception {
        mapPage("{\"pickUpPos\":{\"lat\":39.9087,\"lon\":116.3975},\"endPos\":{\"lat\":39.8652,\"lon\":116.3786}}");
        AjxShareHost host = ManagerHolder.getInstance().getItems().get(0);
        assertEquals(2, map.markers.size());

        // visibility 0 hides the map view, and annotationViewVisibility 0 hides the markers.
        host.onPageAction("{\"visibility\":0,\"annotationViewVisibility\":0}");
        assertEquals(View.GONE, activity.mapView.getVisibility());
        assertFalse(map.markers.get(0).isVisible());
        // The extra "pr" key does not stop the other keys from being applied.
        host.onPageAction("{\"visibility\":1,\"annotationViewVisibility\":1,\"pr\":100}");
        assertEquals(View.VISIBLE, activity.mapView.getVisibility());
        assertTrue(map.markers.get(1).isVisible());

        // Destroying the page removes every marker it added.
        host.onPageDestroy();
        assertTrue(map.markers.isEmpty());
    }
}
