package unnamed;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.server.aos.serverkey;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads data to the log service: a route of an order (biz "open_sdk_route", type "navipath") and the like.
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
}
