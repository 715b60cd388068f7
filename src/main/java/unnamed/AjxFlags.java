package unnamed;

/**
 * Switches of the Ajx engine start: reload the bundles on every start, and the service script started when the
 * engine is up.
 */
public class AjxFlags {
    public static boolean forceReload = false;
    public static String serviceName = "path://amap_bundle_passenger/src/main.page.js";
}
