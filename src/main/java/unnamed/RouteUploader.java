package unnamed;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.server.aos.serverkey;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RouteUploader {
    public static final String UPLOAD_PATH = "/api/v1/log/upload";

    /**
     * Posts content as a JSON string alongside biz and type to the log host.
     */
    public static void upload(String biz, String type, JSONObject data, HttpRequestHelper.ResponseCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("biz", biz);
        body.put("type", type);
        body.put("content", data.toString());
        new HttpRequestHelper(AMapAppGlobal.getApplication()).send(serverkey.getHostAosLog() + UPLOAD_PATH, body,
                new ArrayList<>(Arrays.asList("biz", "type")), true, callback);
    }

    public static void track(final String page, final String event, JSONObject data) {
        // A null data is sent as an empty object. The response is only logged.
        upload(page, event, data == null ? new JSONObject() : data, new HttpRequestHelper.ResponseCallback() {
            @Override
            public void onResponse(int httpCode, int code, String body, String message) {
                SdkLogger.log("native", page + "/" + event, httpCode + " " + body);
            }
        });
    }

    public static void trackEvent(String event, JSONObject data) {
        track("native", event, data);
    }

    /**
     * Uses biz as both the page and the event.
     */
    public static void upload(String biz, JSONObject data) {
        track(biz, biz, data);
    }

    public static String newTraceId() {
        return UUID.randomUUID().toString();
    }

    public static void report(int type, int code, String msg, boolean userTriggered, String traceId) {
        reportDetail(type, code, msg, userTriggered, traceId, new JSONObject());
    }

    public static void reportDetail(int type, int code, String msg, boolean userTriggered, String traceId, JSONObject detail) {
        try {
            // Sent under page "ajx_upgrade", with type as the event name.
            track("ajx_upgrade", String.valueOf(type), new JSONObject().put("code", code).put("msg", msg)
                    .put("user", userTriggered).put("traceId", traceId).put("detail", detail));
        } catch (org.json.JSONException e) {
            SdkLogger.getInstance().debug("RouteUploader action not logged: " + msg, e);
        }
    }

    /**
     * summary expects a JSON array of objects. names gets "name:version;" per entry, e.g.
     * "a:1;b:2;" with count 2. A parse error is only logged and also skips raw, so the payload can
     * come back empty.
     */
    public static JSONObject buildPayload(String data, boolean summary, boolean raw) {
        JSONObject payload = new JSONObject();
        try {
            if (summary) {
                StringBuilder names = new StringBuilder();
                org.json.JSONArray offered = new org.json.JSONArray(data);
                for (int i = 0; i < offered.length(); i++) {
                    names.append(offered.getJSONObject(i).optString("name")).append(':')
                            .append(offered.getJSONObject(i).optString("version")).append(';');
                }
                payload.put("count", offered.length()).put("names", names.toString());
            }
            if (raw) {
                payload.put("data", data);
            }
        } catch (org.json.JSONException e) {
            SdkLogger.getInstance().debug("RouteUploader bad offer: " + data, e);
        }
        return payload;
    }
}
