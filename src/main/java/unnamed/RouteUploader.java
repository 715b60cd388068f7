package unnamed;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.server.aos.serverkey;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads data to the log service: a route of an order (biz "open_sdk_route", type "navipath") and the like;
 * the driver navigation's action log (biz the page, type the event).
 */
public class RouteUploader {
    public static final String UPLOAD_PATH = "/api/v1/log/upload";

    public static void upload(String biz, String type, JSONObject data, HttpRequestHelper.ResponseCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("biz", biz);
        body.put("type", type);
        body.put("content", data.toString());
        new HttpRequestHelper(AMapAppGlobal.getApplication()).send(serverkey.getHostAosLog() + UPLOAD_PATH, body,
                new ArrayList<>(Arrays.asList("biz", "type")), true, callback);
    }

    // [J] the driver navigation's action log: each event goes to the log service under its page
    public static void track(final String page, final String event, JSONObject data) {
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

    public static void upload(String biz, JSONObject data) {
        track(biz, biz, data);
    }
}
