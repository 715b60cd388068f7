package unnamed;

/**
 * Process-wide static setting shared by all callers; it starts at 0.
 */
public class MapConfig {
    public static int networkMode; // 1: any connection counts, else only the usual network types

    public static int getNetworkMode() {
        return networkMode;
    }
}
