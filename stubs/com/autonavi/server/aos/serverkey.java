// Stands in for AutoNavi's serverkey (native in the SDK): values from system properties; API host is 127.0.0.1.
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
