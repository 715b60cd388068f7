// Stands in for the Ajx3 engine's AjxFileInfo: bundles (JSON {name, version, files: {path: text}}) read from base,
// or from <diff>/<name>/<version>.ajx when diff_version.json lists them, or from later patches; no script runs.
package com.autonavi.jni.ajx3.platform.ackor;

import com.autonavi.amap.app.AMapAppGlobal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AjxFileInfo {
    public static final int FILE_INIT_MODE = 1;
    public static int initMode;
    public static AjxFileInfo loaded;

    public final String base;
    public final String diff;
    public final Map<String, JSONObject> bundles = new ConcurrentHashMap<>();
    public final Map<String, String> diffVersions = new ConcurrentHashMap<>();

    public AjxFileInfo(String base, String diff, String bundleInfo) {
        this.base = base;
        this.diff = diff;
        try {
            Map<String, String> diffs = new HashMap<>();
            try (InputStream in = new FileInputStream(new File(diff, "diff_version.json"))) {
                JSONArray listed = new JSONArray(new String(readAll(in), StandardCharsets.UTF_8));
                for (int i = 0; i < listed.length(); i++) {
                    diffs.put(listed.getJSONObject(i).optString("name"), listed.getJSONObject(i).optString("version"));
                }
            } catch (Exception noDiffs) {
            }
            JSONArray entries = new JSONArray(bundleInfo);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                String name = entry.getString("name");
                String version = diffs.containsKey(name) ? diffs.get(name) : "";
                JSONObject bundle = version.isEmpty() ? null : read(new File(diff, name + "/" + version + ".ajx"));
                if (bundle != null) {
                    diffVersions.put(name, version);
                } else {
                    String fileName = entry.optString("fileName");
                    String path = base + "/" + (fileName.isEmpty() ? name + ".ajx" : fileName);
                    bundle = base.startsWith("/") ? read(new File(path)) : readAsset(path);
                }
                if (bundle != null) {
                    bundles.put(name, bundle);
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("bad bundle info: " + bundleInfo, e);
        }
    }

    public static String getLoadedDiffAjxFileVersion(String name) {
        String version = loaded == null ? null : loaded.diffVersions.get(name);
        return version == null ? "" : version;
    }

    public static byte[] getFileDataByPath(String path) {
        String rest = path.substring("path://".length());
        int slash = rest.indexOf('/');
        JSONObject bundle = loaded == null ? null : loaded.bundles.get(rest.substring(0, slash));
        JSONObject files = bundle == null ? null : bundle.optJSONObject("files");
        if (files == null || !files.has(rest.substring(slash + 1))) {
            return null;
        }
        return files.optString(rest.substring(slash + 1)).getBytes(StandardCharsets.UTF_8);
    }

    public static Parcel addPatchList(String patch) {
        Map<String, JSONObject> taken = new HashMap<>();
        boolean applied = loaded != null && !patch.isEmpty();
        for (String path : patch.split(";")) {
            JSONObject bundle = read(new File(path));
            if (bundle == null) {
                applied = false;
            } else {
                taken.put(bundle.optString("name"), bundle);
            }
        }
        if (applied) {
            for (Map.Entry<String, JSONObject> bundle : taken.entrySet()) {
                loaded.bundles.put(bundle.getKey(), bundle.getValue());
                loaded.diffVersions.put(bundle.getKey(), bundle.getValue().optString("version"));
            }
        }
        Parcel parcel = new Parcel();
        parcel.writeBoolean(applied);
        return parcel;
    }

    static JSONObject read(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return parse(in);
        } catch (Exception e) {
            return null;
        }
    }

    static JSONObject readAsset(String path) {
        try (InputStream in = AMapAppGlobal.getApplication().getAssets().open(path)) {
            return parse(in);
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static JSONObject parse(InputStream in) throws Exception {
        JSONObject bundle = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        bundle.getString("name");
        bundle.getJSONObject("files");
        return bundle;
    }
}
