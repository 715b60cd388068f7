package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.autonavi.common.Callback;
import com.autonavi.core.network.HttpService;
import com.autonavi.core.network.inter.request.HttpRequest;
import com.autonavi.core.network.inter.response.HttpResponse;
import com.autonavi.minimap.util.MD5Util;
import com.autonavi.server.aos.serverkey;
import com.bailongma.ajx3.Ajx3Page;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpRequestHelper {

    public interface ResponseCallback {
        void onResponse(int httpCode, int code, String body, String msg); // httpCode -1: server not reached
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Context context;

    public HttpRequestHelper(Context context) {
        this.context = context;
    }

    public Callback.Cancelable send(String url, Map<String, Object> body, ArrayList<String> signKeys, boolean json,
                                    final ResponseCallback callback) {
        final HttpRequest request;
        if (json) {
            request = new JsonPostRequest();
            request.setBody(new JSONObject(body).toString().getBytes(StandardCharsets.UTF_8));
        } else {
            GzipJsonPostRequest gzip = new GzipJsonPostRequest();
            for (Map.Entry<String, Object> entry : body.entrySet()) {
                gzip.addParam(entry.getKey(), String.valueOf(entry.getValue()));
            }
            request = gzip.buildRequest();
            request.addHeader("Content-Encoding", "gzip");
        }
        request.setUrl(url);
        Map<String, String> common = new HashMap<>();
        common.put("_yy_eid", serverkey.getYYEid());
        common.put("_yy_ts", String.valueOf(System.currentTimeMillis()));
        common.put("channel", "android");
        for (Map.Entry<String, String> entry : common.entrySet()) {
            request.addHeader(entry.getKey(), entry.getValue());
        }
        List<String> keys = new ArrayList<>(signKeys);
        Collections.sort(keys);
        StringBuilder signed = new StringBuilder();
        for (String key : keys) {
            Object value = common.containsKey(key) ? common.get(key) : body.get(key);
            signed.append(key).append('=').append(value).append('&');
        }
        String salt = new AppPreferences(AppPreferences.PrefFile.save_mult_cp).getString("netSignSalt", "");
        request.addHeader("signKeys", String.join(",", keys));
        request.addHeader("sign", MD5Util.getStringMD5(signed + salt));

        final Callback.Cancelable call = new Callback.Cancelable() {
            volatile boolean cancelled;

            public boolean isCancelled() {
                return cancelled;
            }

            public void cancel() {
                cancelled = true;
            }
        };
        BlmTaskDispatcher.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                int httpCode = -1;
                int code = -1;
                String text = null;
                String msg;
                long start = System.currentTimeMillis();
                try {
                    HttpResponse response = HttpService.send(request);
                    httpCode = response.getStatusCode();
                    text = (String) response.getResult();
                    msg = response.getMessage();
                } catch (java.io.IOException e) {
                    msg = String.valueOf(e);
                }
                Object page = PageStackManager.getCurrentPage();
                long now = System.currentTimeMillis();
                PerformanceMonitor.getInstance().reportNetwork(page instanceof Ajx3Page ? ((Ajx3Page) page).getUrl() : "",
                        request.getUrl(), 1, start, now - start, httpCode, now);
                try {
                    code = new JSONObject(text).optInt("code", -1);
                } catch (Exception notJson) {
                }
                final int status = httpCode;
                final int subCode = code;
                final String answer = text;
                final String message = msg;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCancelled()) {
                            callback.onResponse(status, subCode, answer, message);
                        }
                    }
                });
            }
        });
        return call;
    }
}
