// Stands in for the product's API server on 127.0.0.1 (port: passenger.api.port, 0 a free one): it checks each sign and
// answers update checks, log uploads and IM tokens, and serves the APK, bundle and H5 files, from its own data.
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

    /** name -> newest version */
    public final Map<String, String> bundles = new LinkedHashMap<>();
    public final java.util.List<JSONObject> uploads = new java.util.concurrent.CopyOnWriteArrayList<>();
    public String appVersion = "2.0.0";
    public int apkSize = 21 * 1024 * 1024;
    /** appMessage null: "Passenger <appVersion> is ready to install" */
    public boolean forceUpdate;
    public final java.util.List<String> appPictures = new java.util.ArrayList<>();
    public String appMessage, installText = "Install", cancelText = "Later", exitText;
    /** h5Id -> {h5Name, version, url (the page), files: {path: text}} */
    public final Map<Integer, JSONObject> h5Packages = new LinkedHashMap<>();
    private final HttpServer server;

    private ApiServer(HttpServer server) {
        this.server = server;
        bundles.put("ajx_bundle_driver_resource", "2.3.0");
        bundles.put("amap_bundle_passenger", "5.4.1");
        try {
            h5Packages.put(101, new JSONObject().put("h5Name", "help").put("version", "1.1.0")
                    .put("url", "https://h5.bridarel.com/help/index.html").put("files", new JSONObject()
                            .put("router.txt", "path: '/faq',\npath: '/contact'\n")
                            .put("index.html", "<html><head><title>Help</title></head><body>Help 1.1.0: questions and contact</body></html>\n")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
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
        if (exchange.getRequestURI().getPath().startsWith("/files/")) {
            serveFile(exchange);
            return;
        }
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
            } else if ("/api/v1/app/update".equals(exchange.getRequestURI().getPath())) {
                answer = new JSONObject().put("code", 1).put("data", compare(appVersion, body.optString("version", "0")) <= 0
                        ? JSONObject.NULL : new JSONObject().put("version", appVersion).put("forceUpdate", forceUpdate)
                        .put("url", baseUrl() + "/files/app/passenger-" + appVersion + ".apk")
                        .put("alert", new JSONObject().put("message", appMessage != null ? appMessage : "Passenger " + appVersion + " is ready to install")
                                .put("buttonText", new JSONObject().put("installText", installText).put("cancelText", cancelText).put("exitText", exitText)))
                        .put("members", new JSONArray(appPictures)));
            } else if ("/h5/v1/admin/versionAcquire".equals(exchange.getRequestURI().getPath())) {
                answer = new JSONObject().put("code", 1).put("data", newerPackages(body.optJSONArray("versionInfos")));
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
        return md5(signed.toString().getBytes(StandardCharsets.UTF_8)).equals(sign);
    }

    private JSONObject imToken(JSONObject body) throws Exception {
        String appKey = body.optString("appKey"), appUid = body.optString("appUid");
        if (appKey.isEmpty() || appUid.isEmpty()) {
            return new JSONObject().put("code", 0).put("message", "appKey and appUid are required");
        }
        String secret = md5((appKey + ":" + appUid + ":" + body.optString("deviceId") + ":" + System.nanoTime())
                .getBytes(StandardCharsets.UTF_8));
        return new JSONObject().put("code", 1).put("data", new JSONObject().put("accessToken", appUid + "." + secret)
                .put("refreshToken", appUid + ".r" + secret));
    }

    private JSONArray newerBundles(JSONObject body) throws Exception {
        Object sent = body.opt("packages");
        JSONObject packages = sent instanceof JSONObject ? (JSONObject) sent : new JSONObject(String.valueOf(sent));
        String tenant = packages.length() == 0 ? body.optString("tenantId") : "";
        JSONArray newer = new JSONArray();
        for (Map.Entry<String, String> bundle : bundles.entrySet()) {
            JSONObject have = packages.optJSONObject(bundle.getKey());
            if (!tenant.isEmpty() || have != null && compare(bundle.getValue(), have.optString("current", "0")) > 0) {
                byte[] file = bundle(bundle.getKey(), bundle.getValue(), tenant);
                newer.put(new JSONObject().put("name", bundle.getKey()).put("version", bundle.getValue())
                        .put("base", tenant.isEmpty() ? have.optString("base") : bundle.getValue())
                        .put("url", baseUrl() + "/files/ajx/" + bundle.getKey() + "-" + bundle.getValue() + ".ajx"
                                + (tenant.isEmpty() ? "" : "?tenant=" + tenant))
                        .put("hash", md5(file)).put("size", file.length));
            }
        }
        return newer;
    }

    // the driver resource bundle carries the tenant's app config
    private byte[] bundle(String name, String version, String tenant) throws Exception {
        JSONObject files = new JSONObject().put("src/main.page.js", "// " + name + " " + version);
        if (name.equals("ajx_bundle_driver_resource")) {
            files.put("saas/const/const_app.json", new JSONObject().put("schemeProtocol", "bridarel").put("productId", "bridarel_sctx_" + tenant)
                    .put("eid", tenant).put("ename", "tenant " + tenant).put("name", "Bridarel").put("serverHost", baseUrl())
                    .put("h5Host", baseUrl()).put("connectionHost", baseUrl()).put("netRSAPublicKey", "")
                    .put("netSignSalt", System.getProperty("passenger.api.salt", "")).toString());
        }
        return new JSONObject().put("name", name).put("version", version).put("files", files).toString().getBytes(StandardCharsets.UTF_8);
    }

    private JSONArray newerPackages(JSONArray have) throws Exception {
        JSONArray newer = new JSONArray();
        for (Map.Entry<Integer, JSONObject> entry : h5Packages.entrySet()) {
            String current = "0";
            for (int i = 0; have != null && i < have.length(); i++) {
                if (have.getJSONObject(i).optInt("h5Id") == entry.getKey()) {
                    current = have.getJSONObject(i).optString("version", "0");
                }
            }
            JSONObject p = entry.getValue();
            if (compare(p.getString("version"), current) > 0) {
                newer.put(new JSONObject().put("h5Name", p.getString("h5Name")).put("h5Id", entry.getKey())
                        .put("version", p.getString("version")).put("url", p.getString("url")).put("actionCode", "0".equals(current) ? 1 : 2)
                        .put("sourceUrl", baseUrl() + "/files/h5/" + entry.getKey() + "-" + p.getString("version") + ".tar")
                        .put("checkCode", md5(tar(p.getJSONObject("files")))).put("createTime", System.currentTimeMillis()));
            }
        }
        return newer;
    }

    private static byte[] tar(JSONObject files) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (java.util.Iterator<String> names = files.keys(); names.hasNext(); ) {
            String name = names.next();
            byte[] data = files.optString(name).getBytes(StandardCharsets.UTF_8);
            byte[] header = new byte[512];
            put(header, 0, name);
            put(header, 100, "0000644");
            put(header, 108, "0000000");
            put(header, 116, "0000000");
            put(header, 124, String.format("%011o", data.length));
            put(header, 136, String.format("%011o", 0));
            java.util.Arrays.fill(header, 148, 156, (byte) ' ');
            header[156] = '0';
            put(header, 257, "ustar");
            put(header, 263, "00");
            int sum = 0;
            for (byte b : header) {
                sum += b & 0xff;
            }
            put(header, 148, String.format("%06o", sum));
            header[155] = ' ';
            out.write(header, 0, 512);
            out.write(data, 0, data.length);
            out.write(new byte[(512 - data.length % 512) % 512], 0, (512 - data.length % 512) % 512);
        }
        out.write(new byte[1024], 0, 1024);
        return out.toByteArray();
    }

    private static void put(byte[] header, int at, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, header, at, bytes.length);
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String query = exchange.getRequestURI().getQuery();
        try {
            byte[] data = null;
            if (path.startsWith("/files/app/") && name.equals("passenger-" + appVersion + ".apk")) {
                exchange.sendResponseHeaders(200, apkSize);
                byte[] pattern = ("passenger " + appVersion + "\n").getBytes(StandardCharsets.UTF_8);
                byte[] block = new byte[65536 / pattern.length * pattern.length];
                for (int i = 0; i < block.length; i++) {
                    block[i] = pattern[i % pattern.length];
                }
                try (OutputStream os = exchange.getResponseBody()) {
                    for (int i = 0; i < apkSize; i += block.length) {
                        os.write(block, 0, Math.min(block.length, apkSize - i));
                    }
                }
                return;
            } else if (path.startsWith("/files/ajx/") && name.endsWith(".ajx")) {
                String bundle = name.substring(0, name.lastIndexOf('-'));
                String version = name.substring(bundle.length() + 1, name.length() - 4);
                if (version.equals(bundles.get(bundle))) {
                    data = bundle(bundle, version, query != null && query.startsWith("tenant=") ? query.substring(7) : "");
                }
            } else if (path.startsWith("/files/h5/") && name.endsWith(".tar")) {
                JSONObject p = h5Packages.get(Integer.valueOf(name.substring(0, name.indexOf('-'))));
                if (p != null && name.equals(name.substring(0, name.indexOf('-')) + "-" + p.getString("version") + ".tar")) {
                    data = tar(p.getJSONObject("files"));
                }
            }
            if (data == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, data.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(data);
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        }
    }

    private static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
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
