// Stands in for the product's API server, which can't be had here: a small working replacement on 127.0.0.1,
// port from the setting passenger.api.port (0 or unset: a free port, written back to the setting so that
// serverkey finds it). It checks the request's sign (salt: passenger.api.salt) and answers from its own data:
//   POST /api/v1/common/ajx/update/web  {packages:{name:{current,base}}} -> the bundles it holds in newer versions
//   POST /api/v1/log/upload  {biz,type,content} -> kept in uploads (content parsed as JSON); code 1
//   POST /api/v1/driver/im/login/dingtalk  {appKey,appUid,deviceId} -> an IM token pair for that user (the access
//        token starts with "<appUid>.", as the IM stand-in checks); code 0 without appKey or appUid
package com.bridarel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class ApiServer {

    /** The JS bundles the server offers: name -> newest version. */
    public final Map<String, String> bundles = new LinkedHashMap<>();
    /** What the log service was sent: {biz, type, content}. */
    public final java.util.List<JSONObject> uploads = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final HttpServer server;

    private ApiServer(HttpServer server) {
        this.server = server;
        bundles.put("ajx_bundle_driver_resource", "2.3.0");
        bundles.put("amap_bundle_passenger", "5.4.1");
    }

    public static ApiServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("passenger.api.port", 0)), 0);
        final ApiServer api = new ApiServer(http);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                api.handle(exchange);
            }
        });
        http.start();
        System.setProperty("passenger.api.port", String.valueOf(http.getAddress().getPort()));
        return api;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object answer;
        int status = 200;
        try {
            InputStream in = exchange.getRequestBody();
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                data.write(buffer, 0, n);
            }
            JSONObject body = new JSONObject(new String(data.toByteArray(), StandardCharsets.UTF_8));
            if (!signOk(exchange, body)) {
                status = 401;
                answer = new JSONObject().put("code", 0).put("message", "sign mismatch");
            } else if ("/api/v1/common/ajx/update/web".equals(exchange.getRequestURI().getPath())) {
                answer = new JSONObject().put("code", 1).put("ts", System.currentTimeMillis()).put("data", newerBundles(body));
            } else if ("/api/v1/driver/im/login/dingtalk".equals(exchange.getRequestURI().getPath())) {
                answer = imToken(body);
            } else if ("/api/v1/log/upload".equals(exchange.getRequestURI().getPath())) {
                uploads.add(new JSONObject().put("biz", body.getString("biz")).put("type", body.getString("type"))
                        .put("content", new JSONObject(body.getString("content"))));
                answer = new JSONObject().put("code", 1);
            } else {
                status = 404;
                answer = new JSONObject().put("code", 0).put("message", "no such endpoint");
            }
        } catch (Exception e) {
            status = 400;
            answer = "{\"code\":0,\"message\":" + JSONObject.quote("bad request: " + e) + "}";
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private boolean signOk(HttpExchange exchange, JSONObject body) throws Exception {
        String keys = exchange.getRequestHeaders().getFirst("signKeys");
        String sign = exchange.getRequestHeaders().getFirst("sign");
        if (keys == null || sign == null) {
            return false;
        }
        StringBuilder signed = new StringBuilder();
        for (String key : keys.isEmpty() ? new String[0] : keys.split(",")) {
            String header = exchange.getRequestHeaders().getFirst(key);
            signed.append(key).append('=').append(header != null ? header : body.opt(key)).append('&');
        }
        signed.append(System.getProperty("passenger.api.salt", ""));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5)).equals(sign);
    }

    private JSONObject imToken(JSONObject body) throws Exception {
        String appKey = body.optString("appKey"), appUid = body.optString("appUid");
        if (appKey.isEmpty() || appUid.isEmpty()) {
            return new JSONObject().put("code", 0).put("message", "appKey and appUid are required");
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((appKey + ":" + appUid + ":" + body.optString("deviceId") + ":"
                + System.nanoTime()).getBytes(StandardCharsets.UTF_8));
        String secret = String.format("%032x", new BigInteger(1, md5));
        return new JSONObject().put("code", 1).put("data", new JSONObject().put("accessToken", appUid + "." + secret)
                .put("refreshToken", appUid + ".r" + secret));
    }

    private JSONArray newerBundles(JSONObject body) throws Exception {
        Object sent = body.opt("packages");
        JSONObject packages = sent instanceof JSONObject ? (JSONObject) sent : new JSONObject(String.valueOf(sent));
        JSONArray newer = new JSONArray();
        for (Map.Entry<String, String> bundle : bundles.entrySet()) {
            JSONObject have = packages.optJSONObject(bundle.getKey());
            if (have != null && compare(bundle.getValue(), have.optString("current", "0")) > 0) {
                newer.put(new JSONObject().put("name", bundle.getKey()).put("version", bundle.getValue())
                        .put("base", have.optString("base")));
            }
        }
        return newer;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
