// Stands in for AMap SCTX's com.amap.sctx.DriverRouteManager (the driver's side of the shared trip); here its
// debug switch.
package com.amap.sctx;

public class DriverRouteManager {
    public static boolean debugEnabled;
    public static boolean debugLogToFile;

    public static void setDebugEnabled(boolean enabled, boolean logToFile) {
        debugEnabled = enabled;
        debugLogToFile = logToFile;
    }
}
