/*
 * Sends info and error messages to SdkLogger as JSON with the message, a fixed group and source,
 * and a level code; the verbose, debug and warn methods discard their input.
 */
package unnamed;

import org.json.JSONObject;

public class ImLogUtil {

    public static void logVerbose(String tag, String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }

    public static void logInfo(String tag, String msg) {
        log(tag, msg, "f");
    }

    public static void logWarn(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
        log(tag, msg, "e");
    }

    /**
     * A failure while building the JSON is printed, and the partial object is still logged.
     */
    public static void log(String tag, String msg, String level) {
        JSONObject log = new JSONObject();
        try {
            log.put("msg", msg);
            log.put("group", "paas.im");
            log.put("from", "IMLogUtil.log");
            log.put("level", level);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SdkLogger.log("native", tag, log.toString());
    }
}
