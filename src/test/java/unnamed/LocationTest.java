package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.sctx.trace.SCTXTraceLocation;
import com.renvibex.activity.NewMapActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /**
     * Fixed base time in milliseconds, so fix times are exact offsets and the assertions can name
     * them.
     */
    static final long T = 1700000000000L;

    /** The start, after the user agreed to the privacy policy and let the app locate. */
    static LocationManager start(boolean agreed) {
        // Clears the singleton so this start builds a fresh manager. It stays null when the policy
        // is not agreed.
        LocationManager.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is set up, so the startup can begin locating.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PolicyStore.getInstance(app).setAgreed(agreed);
        Robolectric.buildActivity(NewMapActivity.class).setup();
        return LocationManager.instance;
    }

    static AMapLocation fix(double lat, double lon, float accuracy, long time) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(accuracy);
        fix.setTime(time);
        return fix;
    }

    /** The receiver gets the fixes; the location client hands on one a second. */
    static void feed(AMapLocation... fixes) {
        for (AMapLocation fix : fixes) {
            AMapLocationClient.feed(fix);
        }
        // One second per fix plus one spare, because the client hands on one fix a second. Three
        // fixes give 4 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(fixes.length + 1));
    }

    @Test
    public void fixesFedInReachTheTraceInOrderAndABadOneIsDropped() {
        LocationManager location = start(true);
        assertTrue(location.started && location.listening);
        // With an empty config the 150 m fix is dropped and the 10 m and 12 m fixes are kept. The
        // last location is the third fix.
        location.setFilterConfig(new LocationFilter(new JSONObject()));
        feed(fix(31.2304, 121.4737, 10, T), fix(31.2310, 121.4740, 150, T + 2000), fix(31.2320, 121.4750, 12, T + 4000));

        List<SCTXTraceLocation> trace = location.getTraceLocations();
        assertEquals(2, trace.size());
        assertEquals(31.2304, trace.get(0).getLocation().latitude, 0);
        assertEquals(T + 4000, trace.get(1).getLocatetime());
        assertEquals(31.2320, location.getLastLocation(false).getLatitude(), 0);
    }

    @Test
    public void theTraceFilterDropsFixesTooSoonAndRepeatedKeepsItsTimeSpanAndLocationWaitsForThePolicy() throws Exception {
        LocationManager location = start(true);
        // T is kept and T+1000 is too soon. T+6000 repeats the first point and is dropped. T+12000
        // passes with accuracy exactly 50, so that limit is inclusive. Two entries remain.
        location.setFilterConfig(new LocationFilter(new JSONObject("{\"minInterval\":5000,\"maxAccuracy\":50}")));
        feed(fix(31.2304, 121.4737, 10, T), fix(31.2310, 121.4740, 10, T + 1000),
                fix(31.2304, 121.4737, 10, T + 6000), fix(31.2330, 121.4760, 50, T + 12000));
        List<SCTXTraceLocation> trace = location.getTraceLocations();
        assertEquals(2, trace.size());
        assertEquals(T + 12000, trace.get(1).getLocatetime());

        // After T+20000 and T+26000 are fed, two entries remain, the newest at T+26000. T+12000
        // lies 14000 ms before it, outside the 10000 span.
        location.setFilterConfig(new LocationFilter(new JSONObject("{\"maxTimeSpan\":10000}")));
        feed(fix(31.2340, 121.4770, 10, T + 20000), fix(31.2350, 121.4780, 10, T + 26000));
        trace = location.getTraceLocations();
        assertEquals(2, trace.size());
        assertEquals(T + 26000, trace.get(1).getLocatetime());

        // Without agreement no manager is created.
        assertNull(start(false));
    }

    @Test
    public void locatingStoppedAndStartedAgainListensToTheSignalAgain() {
        LocationManager location = start(true);
        location.stop();
        location.startIfPermitted();
        TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // Starting again must register the signal-strength listener once more after stop.
        assertEquals(PhoneStateListener.LISTEN_SIGNAL_STRENGTHS, shadowOf(phone).getEventFlags());
    }

    @Test
    public void aReverseGeocodeOfAFedInPointGivesItsCityAndAdcode() throws Exception {
        LocationManager location = start(true);
        feed(fix(31.2310, 121.4740, 10, T));
        String[] found = new String[3];
        // The lookups run on their own thread, and join() makes the test wait for all three.
        Thread worker = new Thread(() -> {
            found[0] = location.fetchAdCode();
            found[1] = location.getCityCode();
            found[2] = location.searchPoi("上海", "火车站", 10).getPois().get(0).getTitle();
        });
        worker.start();
        worker.join();
        assertEquals("310101", found[0]);
        assertEquals("021", found[1]);
        assertEquals("虹桥火车站", found[2]);
        assertEquals("上海市", location.getCityName());
        // A new manager reads the adcode cached by the fetch above.
        assertEquals("310101", new LocationManager().getCachedAdCode());
    }

    @Test
    public void theNextStartFallsBackOnTheFixSavedWhenLocatingStopped() throws Exception {
        LocationManager location = start(true);
        feed(fix(30.2592, 120.1300, 10, T));
        location.stopLocating();
        CountDownLatch saved = new CountDownLatch(1);
        // The latch task is posted after the save queued by stopLocating, so awaiting it (up to 5
        // s) means the fix is stored.
        location.postTask(saved::countDown);
        assertTrue(saved.await(5, TimeUnit.SECONDS));

        LocationManager next = new LocationManager();
        // A new manager has no live fix. Only the fallback reads the saved one, within 1e-4
        // degrees.
        assertNull(next.getLastLocation(false));
        Location fallback = next.getLocationOrFallback(true);
        assertEquals(30.2592, fallback.getLatitude(), 1e-4);
        assertEquals(120.1300, fallback.getLongitude(), 1e-4);
    }

    @Test
    public void withNoFixAndNoMapTheLastLocationIsTheOneSaved() {
        LocationManager location = start(true);
        feed(fix(30.2592, 120.1300, 10, T));
        location.saveCachedLocation();

        LocationManager next = new LocationManager();
        // The activity is built without setup(), so no map is created.
        AppContext.setActivity(Robolectric.buildActivity(NewMapActivity.class).get());
        assertEquals(30.2592, next.getLastLocation(true).getLatitude(), 1e-4);
        assertEquals(120.1300, next.getLocationCacheOrFetch(true).getLatest().getLongitude(), 1e-4);
    }
}
