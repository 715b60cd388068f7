// Stands in for AMap SCTX's com.amap.sctx.SCTXTestConfig: whether the SDK talks to its test environment, and
// under which key.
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
