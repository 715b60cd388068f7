package unnamed;

import java.util.HashMap;

public class NaviDataCache {
    /**
     * Static and unsynchronized, so clear() empties it for every caller in the process.
     */
    public static final HashMap<String, Object> naviData = new HashMap<>();

    /**
     * Does nothing.
     */
    public static void enableDsm3() {
    }

    public static void clear() {
        naviData.clear();
    }
}
