package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.dom.AjxDomNode;
import com.bailongma.ajx3.Ajx3Page;
import com.bailongma.ajx3.views.AjxSMapView;
import com.bailongma.pages.fragmentcontainer.page.AbstractBasePage;
import com.bridarel.passenger.R;
import com.bridarel.server.ApiServer;
import com.renvibex.activity.NewMapActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import blmpkg.com.blm.business.sctx.NaviDeclarePage;

@RunWith(RobolectricTestRunner.class)
public class DriverNavigationTest {
    NewMapActivity activity;
    AMap map;
    ApiServer server;
    final List<String> events = new ArrayList<>();

    static void idle() {
        // Advances the main looper by 300 ms so callbacks posted by one step run before the next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Pick-up is at lat 31.2 with the given lon; the end is fixed at 121.44. extra is spliced in
     * before the closing brace, so it must start with a comma.
     */
    static String order(String id, int status, double pickUpLon, String extra) {
        return "{\"orderId\":\"" + id + "\",\"orderType\":0,\"orderStatus\":" + status + ",\"pickUpPos\":{\"lat\":31.2,\"lon\":"
                + pickUpLon + "},\"endPos\":{\"lat\":31.2,\"lon\":121.44}" + extra + "}";
    }

    /** The driver's page: its {@code <smap>} node shows the navigation of the order; its script hears the events. */
    DriverNavigator navigation(String order) throws Exception {
        if (server == null) {
            server = ApiServer.start();
        }
        // Resets the navi and map singletons so the new activity gets its own map and navigator.
        AMapNavi.destroy();
        MapBridge.instance = null;
        activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        map = MapBridge.getInstance().getAMap();
        PageArguments args = new PageArguments();
        args.putString("url", "path://driver/src/navi.page.js");
        Ajx3Page page = (Ajx3Page) PageStackManager.start(null, Ajx3Page.class, args, -1);
        AjxDomNode node = new AjxDomNode(9, "smap");
        page.getAjxView().getDomTree().setRootNode(node);
        AjxSMapView view = (AjxSMapView) Ajx.createView(new AjxContext(activity, page.getUrl(), page.getAjxView().getDomTree()), node);
        DriverNavigator navi = view.showNavigation(order);
        // Only the first value is kept; it is the event JSON that heard() searches.
        navi.setNaviEventCallback(values -> events.add(String.valueOf(values[0])));
        return navi;
    }

    void tapDeclaration(int button) {
        ((AbstractBasePage) PageStackManager.getCurrentPage()).getContentView().findViewById(button).performClick();
        idle();
    }

    /** The TTS engine comes up. */
    static List<String> spoken() {
        shadowOf(TtsPlayer.getInstance().tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(TtsPlayer.getInstance().tts).getSpokenTextList();
    }

    /** Routes sent to the server: "state type startLon". */
    List<String> routeUploads() throws Exception {
        List<String> found = new ArrayList<>();
        for (JSONObject upload : server.uploads) {
            if ("navipath".equals(upload.getString("type"))) {
                JSONObject route = upload.getJSONObject("content");
                // Keeps only the first comma-separated part of routePath, the start lon, e.g.
                // "65000 common 121.4".
                found.add(route.getInt("orderState") + " " + route.getString("calcRouteType") + " " + route.getString("routePath").split(",")[0]);
            }
        }
        return found;
    }

    /** Whether the page heard the event with all those parts in its data. */
    boolean heard(String event, String... parts) {
        // Matches only when "event" is the first key of the JSON, followed by the given name.
        return events.stream().anyMatch(e -> e.startsWith("{\"event\":\"" + event + "\"") && List.of(parts).stream().allMatch(e::contains));
    }

    void drive(double fromLon, double toLon) {
        // Steps 0.002 degrees of lon; the 1e-9 slack lets the summed doubles still reach toLon.
        // From 121.402 to 121.44 that is 20 fixes.
        for (double lon = fromLon; lon <= toLon + 1e-9; lon += 0.002) {
            // Goes through OrderStateManager, so lastOrder must be set to the order being driven.
            OrderStateManager.getInstance().getNavigator(lastOrder).onLocationChanged(new LatLng(31.2, lon));
            idle();
        }
    }

    String lastOrder;

    @Before
    public void notYetAgreed() {
        // The agreement is static, so each test starts with it not yet given.
        DriverNavigator.setAgreeNaviDeclare(false);
    }

    @After
    public void tearDown() throws Exception {
        if (lastOrder != null && OrderStateManager.getInstance().getNavigator(lastOrder) != null) {
            OrderStateManager.getInstance().getNavigator(lastOrder).destroy("test");
        }
        // The server is stopped only after the monitor's cached entries have drained.
        ImageLoadingTest.await(() -> PerformanceMonitor.getInstance().getCachedEntries().isEmpty());
        server.stop();
    }

    @Test
    public void aDriverIsNavigatedFromAToBThroughAWayPointOnceTheDeclarationIsAgreed() throws Exception {
        DriverNavigator navi = navigation(order(lastOrder = "D1", 65000, 121.40, ",\"customViewEnabled\":true"));
        List<String> bridge = new ArrayList<>();
        BridgeMessenger.getInstance().callback = values -> bridge.add(String.valueOf(values[0]));
        List<Integer> remaining = new ArrayList<>();
        navi.reportRouteProgress(values -> remaining.add(Integer.valueOf(((String) values[0]).replaceAll(".*\"remainingDistance\":(\\d+).*", "$1"))));
        navi.updateOrder("{\"orderId\":\"D1\",\"orderState\":65000,\"passengersWay\":[{\"sctxOrderId\":\"D1\",\"pointType\":2,"
                + "\"pickUpPos\":{},\"endPos\":{\"lat\":31.2,\"lon\":121.42,\"textures\":{\"text\":\"途经点\"}}}]}");
        navi.onLocationChanged(new LatLng(31.2, 121.40));
        // The route upload is one of at least two uploads; only one of them is a navipath.
        ImageLoadingTest.await(() -> server.uploads.size() > 1);
        assertEquals(List.of("65000 common 121.4"), routeUploads());

        List<Object> declared = new ArrayList<>();
        navi.beginNavigation("{\"center\":{\"desc1\":\"送乘客去B\",\"desc1FontColor\":\"#333333\",\"bgColor\":\"#FFFFFF\","
                + "\"actions\":[{\"id\":\"call\",\"path\":\"call.png\"},{\"id\":\"chat\",\"path\":\"chat.png\"}]}}",
                values -> events.add("tap " + values[0]), declared::add, null);
        idle();
        assertTrue(PageStackManager.getCurrentPage() instanceof NaviDeclarePage);
        // Navigation does not start while the declaration page is showing.
        assertFalse(AMapNavi.getInstance(activity).isNavigating());
        tapDeclaration(R.id.navi_declare_agree);
        assertEquals(List.of(false, true), declared);
        assertTrue(AMapNavi.getInstance(activity).isNavigating());
        assertTrue(heard("onStartNavi"));
        // The centre layout takes slot 1 of the activity's navi custom views.
        assertEquals(navi.customViews.centerLayout, activity.naviCustomViews.get(1));
        assertEquals("送乘客去B", navi.customViews.centerText.getText().toString());
        // showNaviText swaps the icon path of the action with the same id.
        navi.showNaviText("{\"id\":\"call\",\"path\":\"call2.png\"}");
        navi.showNaviText("{\"id\":\"chat\",\"path\":\"chat2.png\"}");
        assertEquals(List.of("call2.png", "chat2.png"), navi.customViews.actionPaths);

        spoken();
        drive(121.402, 121.44);
        // The remaining distance shrinks strictly with every fix.
        for (int i = 1; i < remaining.size(); i++) {
            assertTrue(remaining.get(i) < remaining.get(i - 1));
        }
        // A way point given with pointType 2 on a plain order is reported with type "1".
        assertTrue(heard("onArrivedWayPoint", "\"lon\":\"121.42\"", "\"type\":\"1\""));
        assertTrue(heard("onArriveDestination"));
        List<String> said = spoken();
        assertEquals(List.of("准备出发，全程3.8公里", "已到达途经点", "您已到达目的地，本次导航结束"), said.subList(said.size() - 3, said.size()));

        assertTrue(bridge.contains("{\"type\":11,\"data\":{\"value\":\"1\"}}"));
        assertTrue(bridge.stream().anyMatch(m -> m.contains("\"routeRemainDistanceC\":\"3.0公里\",\"routeRemainTime\":365,\"routeRemainTimeC\":\"7分\"")));
        // Destroying unregisters the navigator and removes its markers and polylines.
        navi.destroy("page");
        assertNull(OrderStateManager.getInstance().getNavigator("D1"));
        assertTrue(map.markers.isEmpty() && map.polylines.isEmpty());
    }

    @Test
    public void noNavigationStartsBeforeTheDeclarationIsAgreedWhichIsAskedOnce() throws Exception {
        DriverNavigator navi = navigation(order(lastOrder = "D2", 65000, 121.40, ""));
        navi.onLocationChanged(new LatLng(31.2, 121.40));
        navi.beginNavigation("{}", null, value -> { }, null);
        idle();
        // Cancelling closes the declaration page without starting; the next beginNavigation asks
        // again.
        tapDeclaration(R.id.navi_declare_cancel);
        assertFalse(PageStackManager.getCurrentPage() instanceof NaviDeclarePage);
        assertFalse(AMapNavi.getInstance(activity).isNavigating());
        assertFalse(heard("onStartNavi"));

        navi.beginNavigation("{}", null, value -> { }, null);
        idle();
        tapDeclaration(R.id.navi_declare_agree);
        assertTrue(AMapNavi.getInstance(activity).isNavigating());
        navi.destroy("page");

        // Once agreed, the agreement holds for later orders, so D3 starts without asking.
        navi = navigation(order(lastOrder = "D3", 65000, 121.40, ""));
        navi.onLocationChanged(new LatLng(31.2, 121.40));
        navi.beginNavigation("{}", null, value -> { }, null);
        idle();
        assertFalse(PageStackManager.getCurrentPage() instanceof NaviDeclarePage);
        assertTrue(AMapNavi.getInstance(activity).isNavigating());
    }

    @Test
    public void theOrderStatesTakeTheRouteToThePickupThenWaitThenToTheEnd() throws Exception {
        navigation(order(lastOrder = "D4", 35000, 121.41, ""));
        // One fix at the start: in state 35000 the route ends at the pick-up, 121.41.
        drive(121.40, 121.40);
        assertEquals(new LatLng(31.2, 121.41), last(map.polylines.get(0).getPoints()));

        // 55000 clears the route. 65000 routes from the current position to the end. 75000 clears
        // it and finishes the session.
        OrderStateManager.getInstance().notifyOrderStatus("D4", 55000);
        assertTrue(map.polylines.isEmpty());
        OrderStateManager.getInstance().notifyOrderStatus("D4", 65000);
        assertEquals(new LatLng(31.2, 121.40), map.polylines.get(0).getPoints().get(0));
        assertEquals(new LatLng(31.2, 121.44), last(map.polylines.get(0).getPoints()));
        ImageLoadingTest.await(() -> server.uploads.stream().filter(u -> u.optString("type").equals("navipath")).count() == 2);
        assertEquals(List.of("35000 common 121.4", "65000 common 121.4"), routeUploads());

        OrderStateManager.getInstance().notifyOrderStatus("D4", 75000);
        assertTrue(map.polylines.isEmpty());
        assertTrue(OrderSession.getInstance().finished);
    }

    static LatLng last(List<LatLng> points) {
        return points.get(points.size() - 1);
    }

    @Test
    public void aYawRecalculatesTheRouteAndUploadsItAtOnceUpToTheThresholdThenLater() throws Exception {
        // With yawThreshold 1, the first yaw route is uploaded at once and the next one only after
        // 30 s.
        CloudConfig.INSTANCE.syncAjxCloudConfig("native", "{\"COMMON\":{\"yawThreshold\":1}}");
        DriverNavigator navi = navigation(order(lastOrder = "D5", 65000, 121.40, ""));
        DriverNavigator.setAgreeNaviDeclare(true);
        navi.onLocationChanged(new LatLng(31.2, 121.40));
        navi.beginNavigation("{}", null, value -> { }, null);
        idle();
        // This fix is off the route, so the route is recalculated from it.
        navi.onLocationChanged(new LatLng(31.202, 121.41));
        idle();
        assertTrue(heard("RecalculateRouteForYaw"));
        assertEquals("NaviNeedRecalculate", Ajx.getInstance().moduleMessages.get(Ajx.getInstance().moduleMessages.size() - 1)[0]);
        assertEquals(new LatLng(31.202, 121.41), map.polylines.get(0).getPoints().get(0));
        ImageLoadingTest.await(() -> routeUploadCount() == 2);
        assertEquals(List.of("65000 common 121.4", "65000 yaw 121.41"), routeUploads());

        navi.onLocationChanged(new LatLng(31.198, 121.42));
        idle();
        // Real time for the upload thread, showing no third upload was sent yet.
        Thread.sleep(300);
        assertEquals(2, routeUploadCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        ImageLoadingTest.await(() -> routeUploadCount() == 3);
        assertEquals("65000 yaw 121.42", routeUploads().get(2));
    }

    int routeUploadCount() {
        return (int) server.uploads.stream().filter(u -> u.optString("type").equals("navipath")).count();
    }

    @Test
    public void theWayPointsFollowEachOrderUpdateWithADropOffOnlyPointOrNone() throws Exception {
        DriverNavigator navi = navigation(order(lastOrder = "D7", 65000, 121.40, ""));
        // A point with no pick-up enters the route at its drop-off; an empty list removes it
        // again.
        navi.updateOrder("{\"orderId\":\"D7\",\"orderState\":65000,\"passengersWay\":[{\"sctxOrderId\":\"S1\",\"pointType\":2,"
                + "\"endPos\":{\"lat\":31.2,\"lon\":121.42}}]}");
        navi.onLocationChanged(new LatLng(31.2, 121.40));
        idle();
        assertTrue(map.polylines.get(0).getPoints().contains(new LatLng(31.2, 121.42)));

        navi.updateOrder("{\"orderId\":\"D7\",\"orderState\":65000,\"passengersWay\":[]}");
        idle();
        assertFalse(map.polylines.get(0).getPoints().contains(new LatLng(31.2, 121.42)));
    }

    @Test
    public void aSharedRideWayPointIsReportedAndSpokenAsThePassengersStop() throws Exception {
        // With isSubOrder and wayPointMode, the way point is reported with its subOrderId and type
        // "2", and spoken from replaceMsg.
        DriverNavigator navi = navigation(order(lastOrder = "D6", 65000, 121.40, ",\"isSubOrder\":true,\"wayPointMode\":true"));
        DriverNavigator.setAgreeNaviDeclare(true);
        navi.updateOrder("{\"orderId\":\"D6\",\"orderState\":65000,\"passengersWay\":[{\"sctxOrderId\":\"S1\",\"pointType\":1,"
                + "\"pickUpPos\":{\"lat\":31.2,\"lon\":121.42,\"textures\":{\"text\":\"王先生\"}},\"endPos\":{},"
                + "\"wayPointTTSTextConfig\":{\"switch\":true,\"replaceMsg\":\"王先生上车点\"}}]}");
        navi.onLocationChanged(new LatLng(31.2, 121.40));
        navi.beginNavigation("{}", null, value -> { }, null);
        idle();
        spoken();
        drive(121.41, 121.42);
        assertTrue(heard("onArrivedWayPoint", "\"subOrderId\":\"S1\"", "\"type\":\"2\"", "\"orderId\":\"D6\""));
        assertTrue(spoken().contains("已到达王先生上车点"));
    }
}
