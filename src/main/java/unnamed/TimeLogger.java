/*
 * Logs a start timestamp, and later the milliseconds elapsed since it, only when DebugFlags
 * reports debugging enabled. logInfo, logDebug and reset do nothing.
 */
package unnamed;

import android.util.Log;

/**
 * 日志打印.
 */

public class TimeLogger {

    /**
     * Shared by startTimer and logElapsed. Calling logElapsed without startTimer measures from 0.
     */
    public static long startTime;


    public static void startTimer() {
        if (!DebugFlags.isEnabled()) {
            return;
        }
        startTime = System.currentTimeMillis();
        String message = "startRecord:" + startTime;
        Log.i("TimeLogger", message);

    }

    public static void logInfo(String info) {
    }

    public static void logDebug(String info) {
    }

    public static void logElapsed() {
        if (!DebugFlags.isEnabled()) {
            return;
        }

        long stopTime = System.currentTimeMillis();
        String message = "启动耗时:" + (stopTime - startTime);
        Log.i("TimeLogger", message);
    }

    public static void reset() {
    }

}
