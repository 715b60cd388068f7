// Stands in for AutoNavi's com.autonavi.server.aos.serverkey (the app's keys and hosts, native in the SDK).
// Values come from system properties; the API host points at this machine (127.0.0.1, port passenger.api.port).
package com.autonavi.server.aos;

public class serverkey {

    public static String getAppScheme() {
        return System.getProperty("passenger.scheme", "bridarel");
    }

    public static String getSdRoot() {
        return System.getProperty("passenger.sdroot", "bridarel");
    }

    public static String getHostAosLog() {
        return System.getProperty("passenger.api.host", "http://127.0.0.1:" + System.getProperty("passenger.api.port", "18080"));
    }

    public static String getEnv() {
        return System.getProperty("passenger.env", "publish");
    }

    public static String getYYEid() {
        return System.getProperty("passenger.tenant", "1");
    }

    public static String getDialogBtnColor() {
        return System.getProperty("passenger.dialog.button.color", "#1A66FF");
    }
}
