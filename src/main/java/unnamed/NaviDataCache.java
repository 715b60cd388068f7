package unnamed;

/**
 * Navigation data kept for the run; the cloud switch turns on the DSM3 driver-state monitoring.
 */
public class NaviDataCache {
    public static boolean dsm3Enabled;

    public static void enableDsm3() {
        dsm3Enabled = true;
    }
}
