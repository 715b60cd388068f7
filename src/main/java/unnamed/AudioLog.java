/*
 * Static logging helpers that wrap a message in a JSON record and pass it to SdkLogger; only error
 * currently emits anything.
 */
package unnamed;

import org.json.JSONObject;

public class AudioLog {
    public static final void error(String tag, String message) {
        log(tag, message, "error");
    }

    public static final void debug(String tag, String message) {
    }

    public static final void info(String tag, String message) {
    }

    /**
     * Builds a JSON object with msg, group, from and level fields and sends its text to SdkLogger
     * on the "native" channel under the given tag; a put failure is printed and the partial object
     * is still logged.
     */
    public static void log(String tag, String message, String level) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg", message);
            jsonObject.put("group", "paas.audio");
            jsonObject.put("from", "AudioLog.log");
            jsonObject.put("level", level);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkLogger.log("native", tag, jsonObject.toString());
    }
}
