// Stands in for AMap's SCTX (trip sharing) SDK configuration (com.amap.sctx.SCTXConfig): keeps the product id
// the app runs under and whether the SDK keeps its long link to its server.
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
