package unnamed;

public class AjxFlags {
    /**
     * Off by default; reload only happens when some code sets it.
     */
    public static boolean forceReload = false;
    public static String serviceName = "path://amap_bundle_passenger/src/main.page.js";
}
