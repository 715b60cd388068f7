package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigTest {

    /**
     * CloudConfig.INSTANCE is a singleton, so each test empties the cloud-config preference file
     * and clears naviBackApplied. Otherwise switches and the once-per-run flag would carry over
     * from the previous test.
     */
    @Before
    public void noSwitchesYet() {
        AppPreferences prefs = new AppPreferences(AppPreferences.PrefFile.APP_Cloud_Config);
        prefs.clear();
        prefs.applyChanges();
        CloudConfig.INSTANCE.naviBackApplied = false;
    }

    @Test
    public void switchesSyncedFromThePageScriptReadBackAndWithoutThemTheDefaults() {
        // Before any sync the getters give their defaults: autotrack on, high-yaw distance 10,
        // failing-route delay 30, screenshots on.
        assertTrue(CloudConfig.isAutotrackEnabled());
        assertEquals(10, CloudConfig.getHighYawTipsDistance());
        assertEquals(30, CloudConfig.getRouteUploadConfig().uploadFailingRouteDelayTime);
        assertTrue(CloudConfig.isScreenshotEnabled());
        CloudConfig.INSTANCE.syncAjxCloudConfig("native", "{\"COMMON\":{\"autotrackDisable\":1,\"highYawTipsDistance\":25},"
                + "\"BURYPOINT\":{\"openBasicCollect\":1},\"sdkDebugSW\":[\"0.9\",\"1.0.0\"]}");
        CloudConfig.INSTANCE.syncAjxCloudConfig("screenSave", "0");
        assertFalse(CloudConfig.isAutotrackEnabled());
        assertFalse(PageTracker.getInstance().enabled);
        assertEquals(25, CloudConfig.getHighYawTipsDistance());
        assertEquals(1, CloudConfig.getBuryPointConfig().openBasicCollect);
        assertTrue(CloudConfig.isSdkDebugEnabled());
        assertFalse(CloudConfig.isScreenshotEnabled());
        // A value that is not JSON resets the switches, so the distance falls back to 10 rather
        // than keeping 25.
        CloudConfig.INSTANCE.syncAjxCloudConfig("native", "not json");
        assertEquals(10, CloudConfig.getHighYawTipsDistance());
    }

    @Test
    public void emptyValuesAreIgnoredAndTheNaviDegradationIsTakenOncePerRun() {
        // Both "{}" and "" are ignored, so the screenshot default stays.
        CloudConfig.INSTANCE.syncAjxCloudConfig("screenSave", "{}");
        CloudConfig.INSTANCE.syncAjxCloudConfig("screenSave", "");
        assertTrue(CloudConfig.isScreenshotEnabled());
        // Only the first degradation config of a run is taken. The later sw 1 does not turn
        // navi-back on again.
        CloudConfig.INSTANCE.syncAjxCloudConfig("naviDegradationConfig", "{\"sw\":0}");
        CloudConfig.INSTANCE.syncAjxCloudConfig("naviDegradationConfig", "{\"sw\":1}");
        assertFalse(CloudConfig.isNaviBackEnabled());
    }

    @Test
    public void anEncryptionErrorFromThePageTurnsTheEncryptionOff() {
        CloudConfig.INSTANCE.syncAjxCloudConfig("native", "{\"encrypt\":{\"valid\":1,\"level\":2}}");
        // Only the code 1101 turns encryption off. With 999, valid stays 1; after 1101, valid and
        // level are both 0.
        CloudConfig.INSTANCE.syncAjxCloudConfig("_error_", "{\"encrypt_error\":999}");
        assertEquals(1, CloudConfig.getEncryptConfig().valid);
        CloudConfig.INSTANCE.syncAjxCloudConfig("_error_", "{\"encrypt_error\":1101}");
        assertEquals(0, CloudConfig.getEncryptConfig().valid);
        assertEquals(0, CloudConfig.getEncryptConfig().level);
    }

    @Test
    public void aWhiteListOfVersionsTurnsAccessibilityOn() {
        // A list holding "1.0.0" turns accessibility on and also stores ajx_accessibility. A list
        // without that entry turns it off again.
        CloudConfig.INSTANCE.syncAjxCloudConfig("whiteDiuList", "{\"accessibility\":[\"0.1\",\"1.0.0\"]}");
        assertTrue(AccessibilityState.enabled);
        assertTrue(new AppPreferences(AppPreferences.PrefFile.SharedPreferences).getBoolean("ajx_accessibility", false));
        CloudConfig.INSTANCE.syncAjxCloudConfig("whiteDiuList", "{\"accessibility\":[\"0.1\"]}");
        assertFalse(AccessibilityState.enabled);
    }
}
