package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.renvibex.activity.NewMapActivity;
import com.tencent.tinker.lib.util.TinkerLog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Tinker's log and the start timing as the start joins them; then the small helpers' rules. */
@RunWith(RobolectricTestRunner.class)
public class StartLogsAndHelpersTest {

    /**
     * Set before any activity in this class starts. It is cleared afterwards so it doesn't carry
     * over into other test classes in the same JVM.
     */
    @BeforeClass
    public static void debugOn() {
        System.setProperty("passenger.debug", "true");
    }

    @AfterClass
    public static void debugOff() {
        System.clearProperty("passenger.debug");
    }

    /**
     * Each line is "<priority> <message>", where the priority is the android.util.Log constant: 4
     * info, 5 warn, 6 error.
     */
    static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.type).append(' ').append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void startTimesItselfAndPrintsTinkerLogs() {
        Robolectric.buildActivity(NewMapActivity.class).setup();
        String timing = logs("TimeLogger");
        assertTrue(timing, timing.contains("startRecord:") && timing.contains("启动耗时:"));

        TinkerLog.i("Tinker.Loader", "patch %s loaded in %dms", "v7", 42);
        TinkerLog.printErrStackTrace("Tinker.Loader", new IllegalStateException("bad dex"), "load %s failed", "v8");
        String tinker = logs("Tinker.Loader");
        assertTrue(tinker, tinker.contains("4 patch v7 loaded in 42ms"));
        // An error's message and its exception are joined by two spaces.
        assertTrue(tinker, tinker.contains("6 load v8 failed  java.lang.IllegalStateException: bad dex"));
    }

    @Test
    public void tinkerPrinterDropsLinesBelowItsLevel() {
        // logLevel is static and shared, so it is reset in finally even when a call throws.
        TinkerLogPrinter.logLevel = 3;
        try {
            TinkerLog.d("Tinker.Patch", "debug %d", 1);
            TinkerLog.i("Tinker.Patch", "info %d", 2);
            TinkerLog.w("Tinker.Patch", "warn %d", 3);
            TinkerLog.e("Tinker.Patch", "error %d", 4);
        } finally {
            TinkerLogPrinter.logLevel = 0;
        }
        // With logLevel 3, only warn and error come through. Debug and info are dropped.
        assertEquals("5 warn 3\n6 error 4\n", logs("Tinker.Patch"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void viewAndScreenSizesFollowTheDensity() {
        Context context = RuntimeEnvironment.getApplication();
        // xxhdpi means density 3: 30 dp × 3 = 90 px, and 360 dp × 3 = 1080 px wide.
        assertEquals(90f, ViewUtil.dpToPx(30, context), 0.01f);
        assertEquals(1080, ViewUtil.getScreenSize(context)[0]);
        // 1080 / 270 = 4 columns. An item wider than the screen still gets one column.
        assertEquals(4, ScreenUtil.getColumnCount(context, 270));
        assertEquals(1, ScreenUtil.getColumnCount(context, 5000));
    }

    @Test
    public void datesAndDurationsAreLabelled() {
        TimeZone zone = TimeZone.getDefault();
        // A fixed zone keeps the date label independent of the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            // 65 000 ms is 1 min 5 s, shown as "01:05". A part second such as 400 ms shows as
            // "00:01", not "00:00".
            assertEquals("00:01", ViewUtil.formatDuration(400));
            assertEquals("01:05", ViewUtil.formatDuration(65_000));
            assertEquals("今天", ViewUtil.formatDateLabel(System.currentTimeMillis()));
            assertEquals("2019/03", ViewUtil.formatDateLabel(1552000000000L));
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals(Orientation.ORIENTATION_ROTATE_90, Orientation.fromValue(6));
        assertEquals(Orientation.ORIENTATION_UNKNOWN, Orientation.fromValue(0));
        // Values outside the known set, below and above, fall back to UNKNOWN.
        assertEquals(Orientation.ORIENTATION_UNKNOWN, Orientation.fromValue(9));
    }

    @Test
    public void repeatingHandlerRunsAtItsIntervalUntilCancelled() {
        final List<Long> runs = new ArrayList<>();
        final long start = android.os.SystemClock.uptimeMillis();
        RepeatingHandler handler = new RepeatingHandler(Looper.getMainLooper(), new RepeatingHandler.Task() {
            @Override
            public void run() {
                runs.add(android.os.SystemClock.uptimeMillis() - start);
            }
        });
        // First run after 100 ms, then every 50 ms. Idling 220 ms gives runs at 100, 150 and 200.
        handler.schedule(100, 50);
        shadowOf(Looper.getMainLooper()).idleFor(220, TimeUnit.MILLISECONDS);
        assertEquals("[100, 150, 200]", runs.toString());
        handler.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertEquals(3, runs.size());
        // After cancel, no further runs happen, and running is false.
        assertFalse(handler.running);
    }

    @Test
    public void dispatcherRunsTasksBeyondItsQueue() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        // Every task blocks until release, and there are 11 more of them than maxPoolSize. done
        // only reaches zero if the executor takes them all without rejecting any.
        int count = BlmTaskDispatcher.maxPoolSize + 8 + 3;
        final CountDownLatch done = new CountDownLatch(count);
        final List<String> threads = Collections.synchronizedList(new ArrayList<String>());
        for (int i = 0; i < count; i++) {
            BlmTaskDispatcher.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    threads.add(Thread.currentThread().getName());
                    try {
                        release.await();
                    } catch (InterruptedException e) {
                        // An interrupted task never counts down, so the await below would time
                        // out.
                        return;
                    }
                    done.countDown();
                }
            });
        }
        release.countDown();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(threads.toString(), threads.get(0).startsWith("BlmTaskDispatcherPool-"));
    }

    @Test
    public void guardIsOffWithoutTheCloudSwitchAndTellsADebuggableApp() {
        // Without the cloud switch, no guard thread may be running.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            assertFalse("SafeGuardThread".equals(thread.getName()));
        }
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        assertFalse(SecurityGuard.isDebuggable(RuntimeEnvironment.getApplication()));
        // isDebuggable reads the flag from the application info, so setting it here changes the
        // answer.
        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(SecurityGuard.isDebuggable(RuntimeEnvironment.getApplication()));
    }
}
