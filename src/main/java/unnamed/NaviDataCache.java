package unnamed;

import java.util.HashMap;

/**
 * Navigation data kept for the run; the cloud switch turns on the DSM3 driver-state monitoring. The data
 * of a navigation goes when it ends.
 */
public class NaviDataCache {
    public static boolean dsm3Enabled;
    public static final HashMap<String, Object> naviData = new HashMap<>();

    public static void enableDsm3() {
        dsm3Enabled = true;
    }

    public static void clear() {
        naviData.clear();
    }
}
