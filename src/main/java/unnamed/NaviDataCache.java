package unnamed;

import java.util.HashMap;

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
