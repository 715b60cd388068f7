package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.sctx.SCTXConfig;
import com.autonavi.jni.ajx3.platform.ackor.AjxFileInfo;
import com.autonavi.minimap.ajx3.Ajx;
import com.bailongma.ajx3.Ajx3Page;
import com.bailongma.ajx3.upgrade.NativeDownLoadPage;
import com.bridarel.server.ApiServer;
import com.renvibex.activity.NewMapActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * Runs the app against a local API server that offers newer bundles.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleUpgradeTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        // Cleared before start so no port value set by an earlier test carries over into this
        // server.
        System.clearProperty("passenger.api.port");
        server = ApiServer.start();
        Ajx3UpgradeManager.instance = null;
    }

    @After
    public void stop() {
        server.stop();
        // Undoes app state a test changed, such as the API host set by the tenant switch.
        AppInfo.resetState();
    }

    /**
     * The text the engine currently serves for a bundle path, decoded as UTF-8.
     */
    static String running(String path) {
        return new String(AjxFileInfo.getFileDataByPath(path), StandardCharsets.UTF_8);
    }

    @Test
    public void theEngineStartsOnTheShippedBundlesAndANewerOneFromTheServerIsDownloadedAndHandedToIt() throws Exception {
        Robolectric.buildActivity(NewMapActivity.class).setup();
        assertEquals("// the passenger pages' service", running("path://amap_bundle_passenger/src/main.page.js"));

        Ajx3UpgradeManager.getInstance().checkUpgrade("0");   // a page script's call
        ImageLoadingTest.await(() -> "5.4.1".equals(AjxFileInfo.getLoadedDiffAjxFileVersion("amap_bundle_passenger")));
        assertEquals("// amap_bundle_passenger 5.4.1", running("path://amap_bundle_passenger/src/main.page.js"));
        // An empty string means no diff is loaded. The server only offers a newer passenger
        // bundle.
        assertEquals("", AjxFileInfo.getLoadedDiffAjxFileVersion("ajx_bundle_driver_resource"));
        // The download state message is posted late, so ten seconds are played out before reading
        // the last module message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        String[] told = Ajx.getInstance().moduleMessages.get(Ajx.getInstance().moduleMessages.size() - 1);
        assertEquals("download_patch_state", told[0]);
        assertEquals("2", new JSONObject(told[1]).getString("type"));

        Robolectric.buildActivity(NewMapActivity.class).setup();   // the next start runs it from the diff folder
        assertEquals("// amap_bundle_passenger 5.4.1", running("path://amap_bundle_passenger/src/main.page.js"));
    }

    @Test
    public void aScriptsBundleCheckShowsItsProgressPageThenTheEngineRunsTheTenantsBundles() throws Exception {
        Robolectric.buildActivity(NewMapActivity.class).setup();
        Ajx3Page home = (Ajx3Page) PageStackManager.start(null, Ajx3Page.class, new PageArguments(), -1);
        PageAnimationTest.play();
        PageStackManager.start(home, Ajx3Page.class, new PageArguments(), -1);   // the old tenant's pages all close
        PageAnimationTest.play();
        // A one-slot holder so the callback lambda can store its values.
        final Object[][] answer = new Object[1][];
        Ajx3UpgradeManager.getInstance().reCheckUpgrade(values -> answer[0] = values, home);
        // The progress page is already on top when the recheck call returns.
        assertTrue(PageStackManager.getCurrentPage() instanceof NativeDownLoadPage);
        ImageLoadingTest.await(() -> answer[0] != null);
        JSONObject result = new JSONObject((String) answer[0][0]);
        assertEquals("success", result.getString("status"));
        assertEquals(2, result.getInt("total"));
        // After a successful check the progress page and the old tenant's pages are all gone.
        assertTrue(PageStackManager.getPageStack().isEmpty());
        File tenantBase = new File(Ajx3UpgradeManager.getInstance().getBaseDir());
        assertTrue(new File(tenantBase, "bundle_info.json").isFile());
        assertEquals(tenantBase.getAbsolutePath(), AjxFileInfo.loaded.base);
        assertEquals("// amap_bundle_passenger 5.4.1", running("path://amap_bundle_passenger/src/main.page.js"));
        assertEquals("bridarel_sctx_1", SCTXConfig.productId);
        assertEquals(server.baseUrl(), AppInfo.getApiHost());
    }

    @Test
    public void aPatchTheEngineCannotRunIsRevertedToWhatRanBefore() throws Exception {
        Robolectric.buildActivity(NewMapActivity.class).setup();
        Ajx3UpgradeManager manager = Ajx3UpgradeManager.getInstance();
        String diff = manager.getDiffDir();
        File broken = new File(diff, "amap_bundle_passenger/5.4.1.ajx");
        broken.getParentFile().mkdirs();
        // Truncated JSON that the engine cannot load.
        Files.write(broken.toPath(), "{\"name\":".getBytes(StandardCharsets.UTF_8));
        // The broken patch is recorded as the running diff so the revert has a version to roll
        // back from.
        BundleEntry.setDiffVersion(diff, "amap_bundle_passenger", "5.4.1", "x");
        manager.bundleMap.get("amap_bundle_passenger").updateStats("", "x", "5.4.1");
        queuePatch(manager, broken);

        manager.applyPatches();
        assertFalse(broken.exists());
        assertFalse(BundleEntry.diffVersions(diff).has("amap_bundle_passenger"));
        // The revert brings back 5.4.0, the version that ran before the patch.
        assertEquals("5.4.0", manager.bundleMap.get("amap_bundle_passenger").currentVersion());
        assertEquals("", AjxFileInfo.getLoadedDiffAjxFileVersion("amap_bundle_passenger"));
        assertTrue(manager.getPatchList().isEmpty());
    }

    @Test
    public void aPatchTheEngineRunsIsKept() throws Exception {
        Robolectric.buildActivity(NewMapActivity.class).setup();
        Ajx3UpgradeManager manager = Ajx3UpgradeManager.getInstance();
        File good = new File(manager.getDiffDir(), "amap_bundle_passenger/5.4.1.ajx");
        good.getParentFile().mkdirs();
        Files.write(good.toPath(), ("{\"name\":\"amap_bundle_passenger\",\"version\":\"5.4.1\","
                + "\"files\":{\"src/main.page.js\":\"// patched\"}}").getBytes(StandardCharsets.UTF_8));
        queuePatch(manager, good);

        manager.applyPatches();
        assertTrue(good.exists());
        assertEquals("// patched", running("path://amap_bundle_passenger/src/main.page.js"));
    }

    @Test
    public void theEngineLoadedAgainListsEachBundleOnce() {
        Robolectric.buildActivity(NewMapActivity.class).setup();
        // Loading the engine twice must not list any bundle twice.
        Robolectric.buildActivity(NewMapActivity.class).setup();
        assertEquals(Arrays.asList("amap_bundle_passenger", "ajx_bundle_driver_resource"), Ajx3UpgradeManager.getInstance().bundleNames);
    }

    @Test
    public void aBundleIsCheckedAgainOnlyOnceItsIntervalIsOver() {
        Robolectric.buildActivity(NewMapActivity.class).setup();
        Ajx3UpgradeManager manager = Ajx3UpgradeManager.getInstance();
        BundleEntry entry = manager.bundleMap.get("amap_bundle_passenger");
        // With the last check 1000 ms ago, an interval of 1 counts as over and 3600 does not, so
        // the interval is read in seconds. 0 is always due, a negative interval is never due, and
        // an unknown bundle is never due.
        entry.lastCheckTime = System.currentTimeMillis() - 1000;
        entry.checkInterval = 3600;
        assertFalse(manager.isDownloadPending("amap_bundle_passenger"));
        entry.checkInterval = 1;
        assertTrue(manager.isDownloadPending("amap_bundle_passenger"));
        entry.checkInterval = 0;
        assertTrue(manager.isDownloadPending("amap_bundle_passenger"));
        entry.checkInterval = -1;
        assertFalse(manager.isDownloadPending("amap_bundle_passenger"));
        assertFalse(manager.isDownloadPending("a_bundle_the_app_does_not_have"));
    }

    /**
     * The patch list and patch bundles are filled together, one path and one bundle list per
     * patch.
     */
    private static void queuePatch(Ajx3UpgradeManager manager, File file) {
        PatchInfo patch = new PatchInfo();
        patch.name = "amap_bundle_passenger";
        patch.version = "5.4.1";
        patch.file = file;
        manager.getPatchList().add(file.getAbsolutePath());
        manager.getPatchBundles().add(Collections.singletonList(patch));
    }
}
