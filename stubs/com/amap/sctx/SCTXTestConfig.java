// Stands in for AMap SCTX's SCTXTestConfig: test environment switch and key, kept as set.
package com.amap.sctx;

public class SCTXTestConfig {
    public static boolean testEnabled;
    public static int testEnvironment;

    public static void setTestEnable(boolean enable, int environment) {
        testEnabled = enable;
        testEnvironment = environment;
    }

    public static String testKey;

    public static void setTestKey(String key) {
        testKey = key;
    }
}
