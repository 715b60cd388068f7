// Stands in for AutoNavi's com.autonavi.common.utils.Logs: the library's debug log, written to android.util.Log.
package com.autonavi.common.utils;

import android.util.Log;

public class Logs {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
