package unnamed;

/**
 * How NetworkUtil judges the network: 1 = any connection counts, otherwise only the usual network types.
 */
public class MapConfig {
    public static int networkMode;

    public static int getNetworkMode() {
        return networkMode;
    }
}
