package unnamed;

import android.util.Log;

import java.util.Map;

public class SdkLogger {

    public static final String TAG = "SdkLogger";
    private static final SdkLogger instance = new SdkLogger();

    public static SdkLogger getInstance() {
        return instance;
    }

    /**
     * Every entry goes to logcat at info level under one tag.
     */
    public static void log(String type, String event, String data) {
        Log.i(TAG, type + "/" + event + ": " + data);
    }

    public static void log(String type, String event, String data, String ext) {
        Log.i(TAG, type + "/" + event + ": " + data + " ext: " + ext);
    }

    public static void logEvent(String type, String event, String data) {
        log(type, event, data);
    }

    public static void logEvent(String type, String event, Map<?, ?> data) {
        log(type, event, String.valueOf(data));
    }

    public void debug(String msg, Object extra) {
        // extra is appended through toString, so a throwable shows only its toString and not its
        // stack trace.
        Log.d(TAG + ".debug", extra == null ? msg : msg + " " + extra);
    }
}
