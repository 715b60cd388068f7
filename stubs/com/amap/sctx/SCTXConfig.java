// Stands in for AMap SCTX's (trip sharing SDK) SCTXConfig: product id and keep-alive switch, kept as set.
package com.amap.sctx;

public class SCTXConfig {

    public static String productId;

    public static void setProductId(String id) {
        productId = id;
    }

    public static boolean keepAliveEnabled;

    public static void setKeepAliveEnable(boolean enable) {
        keepAliveEnabled = enable;
    }
}
