package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bailongma.ajx3.Ajx3Page;
import com.bridarel.server.ApiServer;
import com.autonavi.server.aos.serverkey;
import com.renvibex.activity.NewMapActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PerformanceReportTest {

    /**
     * These log lines are whole JSON objects with no " ext: " part. The method returns the first
     * one of the type, or null when none matches.
     */
    static JSONObject report(String type) throws Exception {
        for (String event : PageTrackingTest.events("buryingPoint")) {
            JSONObject json = new JSONObject(event);
            if (type.equals(json.getString("type"))) {
                return json;
            }
        }
        return null;
    }

    @Test
    public void aLaterLaunchAndEachPageAreReportedWhenTheCloudSwitchIsOn() throws Exception {
        // openBasicCollect=1 turns on launch and page reports. Without it, nothing is reported, as
        // the next test checks.
        CloudConfig.INSTANCE.syncAjxCloudConfig("native", "{\"BURYPOINT\":{\"openBasicCollect\":1}}");
        // A pid of -7 can never be this process's pid, so the stored process data does not match
        // the current process.
        PerformanceMonitor.getInstance().saveProcessData("[{\"pid\":\"-7\"}]");
        // the monitor is one per process and outlives the application of an earlier test: register it with this one
        PerformanceMonitor.getInstance().screenFilter = null;
        PerformanceMonitor.getInstance().registerBatteryReceiver(RuntimeEnvironment.getApplication());
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        // Level 30 of scale 50 is 60%, which is reported as qe 60.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30).putExtra("scale", 50));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        PageArguments args = new PageArguments();
        args.putString("url", "path://order/src/OrderDetail.page.js");
        PageStackManager.start(null, Ajx3Page.class, args, -1);

        JSONObject launch = report("launch");
        assertTrue(launch.getLong("laun_t_na") >= 0);
        JSONObject page = report("page");
        // The page id is the file name without ".page.js": "OrderDetail".
        assertEquals("OrderDetail", page.getString("pId"));
        assertEquals(60, page.getInt("qe"));

        PageStackManager.start(null, Ajx3Page.class, args, -1);
        // A second page start must not report the launch again.
        assertEquals(1, PageTrackingTest.events("buryingPoint").stream().filter(e -> e.contains("\"launch\"")).count());
    }

    @Test
    public void withoutTheCloudSwitchNothingIsReported() throws Exception {
        Robolectric.buildActivity(NewMapActivity.class).setup();
        PageArguments args = new PageArguments();
        args.putString("url", "path://order/src/OrderDetail.page.js");
        PageStackManager.start(null, Ajx3Page.class, args, -1);
        assertTrue(PageTrackingTest.events("buryingPoint").isEmpty());
    }

    @Test
    public void aPostIsReportedWithItsPageWhenTheNetworkSwitchIsOn() throws Exception {
        CloudConfig.INSTANCE.syncAjxCloudConfig("native", "{\"BURYPOINT\":{\"openNetworkCollect\":1}}");
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        PageArguments args = new PageArguments();
        args.putString("url", "path://order/src/OrderDetail.page.js");
        PageStackManager.start(null, Ajx3Page.class, args, -1);
        ApiServer server = ApiServer.start();
        int[] status = {0};
        try {
            // The server answers 404 for this path, and rc reports it as the string "404". The
            // query's "&" is logged as "##", so "a=1&b=2" becomes "a=1##b=2".
            new HttpRequestHelper(activity).send(serverkey.getHostAosLog() + "/api/v1/nothing?a=1&b=2", new HashMap<>(),
                    new ArrayList<>(), true, (httpCode, code, body, msg) -> status[0] = httpCode);
            ImageLoadingTest.await(() -> status[0] != 0);
        } finally {
            server.stop();
        }
        JSONObject net = report("net");
        assertEquals("404", net.getString("rc"));
        assertEquals("OrderDetail", net.getString("pId"));
        assertTrue(net.getString("url").endsWith("/api/v1/nothing?a=1##b=2"));
    }

    static String route(String orderId, long navigationTime) throws Exception {
        return new JSONObject().put("orderId", orderId).put("orderState", 3).put("routePath", "116.3,39.9;116.4,39.9")
                .put("navigationTime", navigationTime).put("orderSource", "app").toString();
    }

    @Test
    public void theStartUploadsCachedRoutesOfTheLastWeekAndDropsOlderOnes() throws Exception {
        PerformanceMonitor monitor = PerformanceMonitor.getInstance();
        // One route is an hour old and the other is 8 days old. Only the first falls within the
        // last week.
        monitor.recordOrder(route("o1", System.currentTimeMillis() - 3600_000L));
        monitor.recordOrder(route("o2", System.currentTimeMillis() - 8 * 24 * 3600_000L));
        ApiServer server = ApiServer.start();
        try {
            Robolectric.buildActivity(NewMapActivity.class).setup();
            // The start uploads in the background. The wait ends once the cache is empty, which
            // requires the 8-day entry to be dropped without an upload.
            ImageLoadingTest.await(() -> monitor.getCachedEntries().isEmpty());
            assertEquals(1, server.uploads.size());
            JSONObject upload = server.uploads.get(0);
            assertEquals("open_sdk_route", upload.getString("biz"));
            assertEquals("o1", upload.getJSONObject("content").getString("orderId"));
            assertEquals(1, upload.getJSONObject("content").getInt("retry"));
            assertEquals("app", upload.getJSONObject("content").getString("orderSource"));
            assertTrue(monitor.getCachedEntries().isEmpty());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRouteThatCannotBeUploadedStaysCached() throws Exception {
        PerformanceMonitor monitor = PerformanceMonitor.getInstance();
        ApiServer server = ApiServer.start();
        // Started and then stopped, so the upload fails and the entry stays cached.
        server.stop();
        monitor.recordOrder(route("o3", System.currentTimeMillis()));
        Robolectric.buildActivity(NewMapActivity.class).setup();
        // No callback reports the failed attempt, so the test sleeps and then drains the main
        // looper.
        Thread.sleep(500);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> keys = new java.util.ArrayList<>(monitor.getCachedEntries().keySet());
        // Cached entries are keyed orderId##orderState: "o3" with state 3 gives "o3##3".
        assertEquals(java.util.Arrays.asList("o3##3"), keys);
    }
}
