/*
 * Serves WebView resource requests from locally cached H5 packages and keeps those packages up to
 * date. interceptRequest turns the page URL into an OutlineTask key with urlKey. It answers only
 * when the page's fragment route appears in the route list read from that package's router.txt.
 * Updates arrive two ways. updateCacheAsync applies the bundled data.json on the single worker
 * thread until that succeeds for the current app version code, then reloads tasks and routes.
 * scheduleReload debounces a version-server request whose reply goes through pruneOutdated into
 * scheduleTask. The shared lock keeps the two update paths from overlapping.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.common.tool.IOUtil;
import com.autonavi.minimap.util.MD5Util;
import com.autonavi.server.aos.serverkey;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class H5OutlineManager {
    /**
     * Holds the per-app-version flag that records whether the bundled data.json has been applied.
     */
    public static final AppPreferences prefs = new AppPreferences(AppPreferences.PrefFile.SharedPreferences);
    /**
     * OutlineTasks keyed by urlKey of each source URL, so the key depends only on host and path.
     */
    public static final ConcurrentHashMap<String, OutlineTask> pendingTasks = new ConcurrentHashMap<>();
    /**
     * Route lists keyed by cache subdirectory name; a lookup by urlKey finds an entry only when
     * the extracted package directory carries that same hashed name.
     */
    public static final Map<String, ArrayList<String>> routerPaths = new ConcurrentHashMap<>();
    /**
     * Held by the worker for a whole cache refresh; pruneOutdated only tries it, so server results
     * that arrive mid-refresh are dropped rather than queued.
     */
    public static final ReentrantLock lock = new ReentrantLock();
    /**
     * One thread with an unbounded queue, so cache refreshes and OutlineTasks run strictly one at
     * a time, in submission order.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        public final AtomicInteger counter = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "WebOutlineThread #" + counter.incrementAndGet());
        }
    });

    /**
     * Runs on the main looper; message 123 is the debounced version check posted by
     * scheduleReload.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 123) {
                H5OutlineManager.onDelayedUpdate();
            }

        }
    };
    public static final File cacheDir;
    public static String appBusiness;

    static {
        // mkdir creates only the last level, so this depends on the base directory already
        // existing.
        File dir = FileStorage.getBaseDir();
        cacheDir = new File(dir, "webCache");
        if (!cacheDir.exists()) {
            boolean ret = cacheDir.mkdir();
            new StringBuilder().append("webCacheDir \u521b\u5efa").append(ret ? "\u6210\u529f" : "\u5931\u8d25")
                    .toString();
        }

    }

    public H5OutlineManager() {
    }

    /**
     * Returning null lets the WebView fetch the resource normally; every miss, including an unset
     * business name, falls through that way.
     */
    public static WebResourceResponse interceptRequest(String webUrl, WebResourceRequest request) {
        if (TextUtils.isEmpty(getBusinessName())) {
            return null;
        } else {
            String url = request.getUrl().toString();
            // The task is picked by the page URL, not by the resource URL, so every resource a
            // cached page loads is served from that page's package.
            InputStream inputStream = openCachedStream(webUrl, url);
            if (inputStream == null) {
                return null;
            } else {
                WebResourceResponse response = new WebResourceResponse(getMimeType(url), "UTF-8", inputStream);
                ArrayMap<String, String> headers = new ArrayMap<>();
                // Wildcard CORS header so scripts on the page can read locally served resources as
                // if they came from an allowed origin.
                headers.put("access-control-allow-origin", "*");
                response.setResponseHeaders(headers);
                return response;
            }
        }
    }

    public static InputStream openCachedStream(String webUrl, String url) {
        try {
            String key = urlKey(webUrl);
            if (!pendingTasks.containsKey(key)) {
                return null;
            } else {
                OutlineTask task = pendingTasks.get(key);
                if (task == null) {
                    return null;
                } else {
                    // A task alone is not enough; the page's current route must also be listed in
                    // its router.txt.
                    return !isInRouter(webUrl) ? null : task.openStream(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the fragment as the route, e.g. "#/detail?id=3" becomes "/detail" and "#/list/" becomes
     * "/list". A URL with no fragment makes getRef return null, which throws and yields false.
     */
    public static boolean isInRouter(String webUrl) {
        try {
            ArrayList<String> paths = routerPaths.get(urlKey(webUrl));
            if (paths == null) {
                return false;
            } else {
                URL url = new URL(webUrl);
                String path = url.getRef();
                int i = path.indexOf("?");
                // Requires i > 0, so a fragment starting with "?" is kept whole.
                if (i > 0) {
                    path = path.substring(0, i);
                }

                if (path.endsWith("/")) {
                    path = path.substring(0, path.length() - 1);
                }

                return paths.contains(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getMimeType(String url) {
        try {
            String ext = getFileExtension(url);
            // An empty extension, which the platform returns when the URL has none, falls back to
            // the catch-all type.
            if (ext != null && !ext.isEmpty() && !"null".equals(ext)) {
                if ("json".equals(ext)) {
                    return "application/json";
                } else {
                    // json and js are mapped explicitly; for other extensions the platform lookup
                    // may return null.
                    return "js".equals(ext) ? "application/javascript" : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                }
            } else {
                return "*/*";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "*/*";
        }
    }

    public static String getFileExtension(String url) {
        try {
            return url != null && !url.isEmpty() && !"null".equals(url) ? MimeTypeMap.getFileExtensionFromUrl(url) : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public static String urlKey(String url) {
        try {
            URL _url = new URL(url);
            return MD5Util.hexdigest(_url.getAuthority() + _url.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    public static void updateCacheAsync() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The lock is taken inside the task so it is held on the worker thread for all
                // three steps.
                H5OutlineManager.getLock().lock();
                try {
                    if (TextUtils.isEmpty(H5OutlineManager.getBusinessName())) {
                        return;
                    }

                    // Bundled updates must land before the reloads, so tasks and routes reflect
                    // any packages just extracted.
                    if (!H5OutlineManager.isVersionFlagSet()) {
                        H5OutlineManager.applyUpdates();
                    }

                    H5OutlineManager.reloadTasks();
                    H5OutlineManager.reloadRouters();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    H5OutlineManager.getLock().unlock();
                }
            }
        });
    }

    /**
     * Filters server entries before scheduling. For action 0, an entry is kept if the h5Id is
     * already known and its version is empty or not older. For actions 1 and 2, it is kept if
     * strictly newer than the stored version for that URL, where a missing record counts as "".
     */
    public static void pruneOutdated(List<H5SourceData> list) {

        if (!lock.tryLock()) {
            return;
        } else {
            try {
                String curVer;
                for (H5SourceData update : list) {
                    curVer = update.getVersion();
                    int actionCode = update.getActionCode();
                    String oldVer;
                    H5SourceData old;
                    String u;
                    H5SourceData curr;
                    if (actionCode == 0) {
                        old = findByH5Id(update.getH5Id());
                        if (old == null) {
                            continue;
                        }

                        if (curVer.equals("")) {
                            scheduleTask(update);
                            continue;
                        }

                        oldVer = old.getVersion();
                        // Uses >= so an equal version is still scheduled for action 0.
                        if (compareVersions(curVer, oldVer) >= 0) {
                            scheduleTask(update);
                        }
                    } else if (actionCode == 1 || actionCode == 2) {
                        u = update.getUrl();
                        curr = H5SourceStore.getInstance().findByUrl(u);
                        oldVer = curr == null ? "" : curr.getVersion();
                        // Strictly greater: an unknown URL (old version "") qualifies unless the
                        // update's version is also empty.
                        if (compareVersions(curVer, oldVer) > 0) {
                            scheduleTask(update);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }

        }
    }

    /**
     * Debounce: each call cancels the pending check and restarts the 5-second delay, so repeated
     * calls within that window yield a single request.
     */
    public static void scheduleReload() {

        if (CloudConfig.isH5OfflineEnabled() && !TextUtils.isEmpty(getBusinessName())) {
            handler.removeMessages(123);
            handler.sendEmptyMessageDelayed(123, 5000L);
        }
    }

    public static void loadTasks() {
        List<H5SourceData> list = H5SourceStore.getInstance().getAll();
        // An empty store leaves the previous task map as it is instead of clearing it.
        if (list.isEmpty()) {
            return;
        }

        pendingTasks.clear();
        for (H5SourceData source : list) {
            String key = urlKey(source.getUrl());
            // When two sources hash to the same key, the later one in the list replaces the
            // earlier.
            pendingTasks.put(key, new OutlineTask(source));
        }
    }

    /**
     * Parses a comma-separated route list. For example, " path: '/home',\n path: '/list'" yields
     * "/home" and "/list". Pieces starting with "//" are skipped.
     */
    public static void loadRouterFile(String fileName) {

        File cacheDir = getCacheDir();
        File dir = new File(cacheDir, fileName);
        if (!dir.exists()) {
            return;
        }

        File file = new File(dir, "router.txt");
        if (!file.exists()) {
            return;
        }

        BufferedInputStream stream = null;
        ByteArrayOutputStream out = null;

        try {
            stream = new BufferedInputStream(new FileInputStream(file));
            out = new ByteArrayOutputStream();
            byte[] buf = new byte[2048];

            int read;
            while ((read = stream.read(buf)) != -1) {
                out.write(buf, 0, read);
            }

            out.flush();
            // Decoded with the platform default charset.
            String str = out.toString();
            // An empty file keeps any earlier list for this directory; a non-empty one replaces
            // it.
            if (str.length() == 0) {
                return;
            }
            String[] strings = str.split(",");
            String s;
            String ss;
            ArrayList<String> paths = new ArrayList<>();

            for (String string : strings) {
                s = string;
                if (s != null) {
                    ss = s.trim().replaceAll("\n", "").replaceAll(" ", "").replaceAll("'", "");
                    if (!ss.startsWith("//")) {
                        ss = ss.replaceAll("path:", "");
                        paths.add(ss);
                    }
                }
            }
            // The directory name, not a hash of any URL, is the map key.
            routerPaths.put(fileName, paths);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(out);
            IOUtil.closeQuietly(stream);
        }

    }

    public static void loadAllRouters() {
        File cacheDir = getCacheDir();
        File[] allFiles = cacheDir.listFiles();
        if (allFiles == null || allFiles.length == 0) {
            return;
        }
        for (File f : allFiles) {
            if (f.isDirectory()) {
                // Every subdirectory of the cache is treated as one package.
                loadRouterFile(f.getName());
            }
        }
    }
    public static String readAppBusinessAsset() {
        InputStream inputStream = null;
        ByteArrayOutputStream out = null;

        try {
            // The whole asset becomes the business name without trimming. A read failure gives "",
            // which getAppBusiness then keeps, disabling interception and updates.
            inputStream = AMapAppGlobal.getApplication().getResources().getAssets().open("h5_outline" + File.separator + "appBusiness.txt");
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;

            while ((length = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }

            out.flush();
            return out.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            IOUtil.closeQuietly(out);
            IOUtil.closeQuietly(inputStream);

        }

    }

    public static ReentrantLock getLock() {
        return lock;
    }

    public static String getBusinessName() {
        return getAppBusiness();
    }

    public static boolean isVersionFlagSet() {

        return hasVersionFlag();
    }

    public static void applyUpdates() {
        applyUpdateJson();
    }

    public static void reloadTasks() {
        loadTasks();
    }

    public static void reloadRouters() {
        loadAllRouters();
    }

    /**
     * The key includes the app version code, so a new app build applies the bundled data.json
     * again.
     */
    public static void setVersionFlag() {
        String key = "version_code_key_" + AppVersion.getVersionCode();
        prefs.setBoolean(key, true);
    }

    public static boolean hasVersionFlag() {
        String key = "version_code_key_" + AppVersion.getVersionCode();
        return prefs.getBoolean(key, false);
    }

    public static void onDelayedUpdate() {
        requestVersionUpdate();
    }

    public static void handleUpdateList(List list) {
        pruneOutdated(list);
    }

    /**
     * Applies the bundled data.json with the same version rules as pruneOutdated, acting directly
     * instead of scheduling tasks. The flag is set only after the whole array is processed. An
     * empty or unparsable file, or any thrown exception, leaves the flag unset, so a later refresh
     * tries again.
     */
    public static void applyUpdateJson() {

        try {
            String json = readDataJson();
            JSONArray arr = new JSONArray(json);
            if (arr.length() == 0) {
                return;
            }

            for (int i = 0; i < arr.length(); ++i) {
                JSONObject j = arr.optJSONObject(i);

                String oldVer;
                int h5Id;
                H5SourceData source;
                String u;
                H5SourceData info;
                String ver = j.optString("version", "");
                int actionCode = j.optInt("actionCode");

                if (actionCode == 0) {
                    h5Id = j.optInt("h5Id");
                    source = findByH5Id(h5Id);
                    if (source == null) {
                        continue;
                    }

                    if (ver.equals("")) {
                        // Action 0 with an empty version removes the package regardless of the
                        // stored version.
                        removeCachedPackage(h5Id);
                    } else if (compareVersions(ver, source.getVersion()) >= 0) {
                        removeCachedPackage(h5Id);
                    }
                } else if (actionCode == 1 || actionCode == 2) {
                    u = j.optString("url");
                    info = H5SourceStore.getInstance().findByUrl(u);
                    oldVer = info == null ? "" : info.getVersion();
                    if (compareVersions(ver, oldVer) > 0) {
                        // The package is extracted first and the stored record is updated only if
                        // extraction succeeded.
                        applyPackageConfig(u, j);
                    }
                }
            }

            setVersionFlag();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The store record is removed only when the package directory exists and passes the file
     * check.
     */
    public static void removeCachedPackage(int h5Id) {
        String url = getUrlById(h5Id);
        String u = urlKey(url);
        File file = new File(getCacheDir(), u);
        if (file.exists() && FileStorage.isFileValid(file.getAbsolutePath())) {
            H5SourceStore.getInstance().remove(url);
        }
    }

    public static void applyPackageConfig(String url, JSONObject j) {
        boolean b = downloadPackage(url);
        if (b) {
            H5SourceStore.getInstance().updateFromJson(j);
        }

    }

    /**
     * An existing task for the URL key is updated and rerun; otherwise a fresh task is built from
     * the source. Either way it runs on the single worker.
     */
    public static void scheduleTask(H5SourceData source) {
        String key = urlKey(source.getUrl());
        OutlineTask task = pendingTasks.get(key);
        if (task == null) {
            task = new OutlineTask(source);
        } else {
            task.update(source);
        }

        executor.execute(task);
    }

    /**
     * Returns "" on any failure, which the JSONArray constructor in applyUpdateJson rejects.
     */
    public static String readDataJson() {
        InputStream inputStream = null;
        ByteArrayOutputStream out = null;

        try {
            inputStream = AMapAppGlobal.getApplication().getResources().getAssets().open("h5_outline" + File.separator + "data.json");
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }

            String str = out.toString();
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            IOUtil.closeQuietly(out);
            IOUtil.closeQuietly(inputStream);
        }

    }

    // Compares dot-separated versions; positive when update is newer than curr.
    public static int compareVersions(String update, String curr) {
        // Both empty compare equal. An empty current version loses to any non-empty update, and an
        // empty update loses to any non-empty current version.
        if (TextUtils.isEmpty(curr) && TextUtils.isEmpty(update)) {
            return 0;
        } else if (TextUtils.isEmpty(curr)) {
            return 1;
        } else if (TextUtils.isEmpty(update)) {
            return -1;
        } else {
            try {
                // Segments are compared left to right and the first difference decides. For
                // example, "1.2.10" vs "1.2.9" is positive because 10 > 9.
                String[] curVers = curr.split("\\.");
                String[] updVers = update.split("\\.");
                int minVer = Math.min(curVers.length, updVers.length);
                for (int i = 0; i < minVer; ++i) {
                    String up = updVers[i];
                    String cur = curVers[i];
                    int result = compareSegment(up, cur);
                    if (result != 0) {
                        return result;
                    }
                }
                // Equal prefixes: the longer version wins, so "1.2.0" is newer than "1.2".
                return Integer.compare(updVers.length, curVers.length);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
    }

    /**
     * Compares numerically when both parse as ints, otherwise as strings ignoring case. For
     * example, "10" vs "9a" compares '1' with '9' and is negative. Callers use only the sign.
     */
    public static int compareSegment(String update, String cur) {
        try {
            int update1 = Integer.parseInt(update);
            int cur1 = Integer.parseInt(cur);
            return Integer.compare(update1, cur1);
        } catch (Exception e) {
            try {
                return update.compareToIgnoreCase(cur);
            } catch (Exception ex) {
                ex.printStackTrace();
                return -1;
            }
        }
    }

    /**
     * Copies the bundled asset "<urlKey>.tar" into the cache directory and extracts it. A missing
     * asset returns false, and the temporary tar is deleted whether or not extraction succeeds.
     */
    public static boolean downloadPackage(String url) {
        String u = urlKey(url);
        InputStream inputStream = null;
        BufferedOutputStream out = null;
        File tar = null;

        try {
            String name = u + ".tar";
            inputStream = AMapAppGlobal.getApplication().getResources().getAssets().open("h5_outline" + File.separator + name);

            tar = new File(getCacheDir(), name);
            FileOutputStream fileOutputStream = new FileOutputStream(tar);
            out = new BufferedOutputStream(fileOutputStream);

            int readedBytes;
            byte[] buf = new byte[2048];
            while ((readedBytes = inputStream.read(buf)) != -1) {
                out.write(buf, 0, readedBytes);
            }

            out.flush();
            boolean result = TarUtil.extract(tar);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtil.closeQuietly(out);
            IOUtil.closeQuietly(inputStream);
            if (tar != null) {
                boolean ret = tar.delete();
                new StringBuilder().append("\u538b\u7f29\u5305\uff1a").append(tar.getAbsolutePath())
                        .append("\u5220\u9664").append(!ret ? "\u5931\u8d25" : "\u6210\u529f").toString();
            }

        }

    }

    public static File getCacheDir() {
        return cacheDir;
    }


    /**
     * Returns null when no stored source has this id.
     */
    public static String getUrlById(int h5Id) {
        H5SourceData source = findByH5Id(h5Id);
        return source == null ? null : source.getUrl();
    }


    /**
     * Linear scan that returns the first match and skips null entries.
     */
    public static H5SourceData findByH5Id(int h5Id) {
        List<H5SourceData> list = H5SourceStore.getInstance().getAll();
        if (list.isEmpty()) {
            return null;
        }

        for (H5SourceData it : list) {
            if (it == null || it.getH5Id() != h5Id) {
                continue;
            }
            return it;
        }

        return null;
    }

    /**
     * Returns the live map, not a copy.
     */
    public static Map<String, ArrayList<String>> getRouterPaths() {
        return routerPaths;
    }

    public static Map<String, OutlineTask> getPendingTasks() {
        return pendingTasks;
    }

    public static void requestVersionUpdate() {

        // While base loading is in progress the request is deferred, and the check repeats every 5
        // seconds until loading ends.
        if (Ajx3UpgradeManager.getInstance().isBaseLoading()) {
            scheduleReload();
        } else {
            String url = ServerUrls.getBaseUrl() + "/h5/v1/admin/versionAcquire";

            HashMap<String, Object> map = new HashMap<>();

            try {
                map.put("appBusiness", getAppBusiness());
                map.put("tenant", serverkey.getYYEid());
                map.put("device", AppVersion.getDeviceId());
                map.put("versionInfos", H5SourceStore.getInstance().getParams());
                // Exceptions while filling the map are only logged, and the request is still sent
                // with whatever fields were added.
                map.put("attachApp", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ArrayList<String> params = new ArrayList<>();
            params.add("channel");
            params.add("_yy_eid");
            new HttpRequestHelper(AMapAppGlobal.getApplication())
                    .send(url, map, params, true, new HttpRequestHelper.ResponseCallback() {
                @Override
                public void onResponse(int statusCode, int extraCode, String body, String extra) {
                    // Only HTTP 200 with code 1 and a non-empty data array is processed; every
                    // other reply is ignored.
                    if (statusCode == 200) {
                        if (TextUtils.isEmpty(body)) {
                            return;
                        } else {
                            try {
                                JSONObject j = new JSONObject(body);
                                int code = j.optInt("code");
                                if (code == 1) {
                                    JSONArray arr = j.optJSONArray("data");
                                    if (arr == null || arr.length() == 0) {
                                        return;
                                    }

                                    ArrayList<H5SourceData> sources = new ArrayList<>();

                                    for (int i = 0; i < arr.length(); ++i) {
                                        JSONObject obj = arr.optJSONObject(i);
                                        String h5Name = obj.optString("h5Name");
                                        int h5Id = obj.optInt("h5Id");
                                        // Missing fields take opt defaults: version "" and other
                                        // strings "" via optString, and numbers 0, so actionCode
                                        // defaults to 0.
                                        String version = obj.optString("version", "");
                                        String url = obj.optString("url");
                                        String checkCode = obj.optString("checkCode");
                                        long createTime = obj.optLong("createTime");
                                        String sourceUrl = obj.optString("sourceUrl");
                                        int actionCode = obj.optInt("actionCode");
                                        H5SourceData source = new H5SourceData(h5Name, h5Id, version, url, sourceUrl, checkCode, actionCode, createTime);
                                        sources.add(source);
                                    }

                                    handleUpdateList(sources);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    }
                }
            });
        }

    }

    /**
     * Lazily cached. A failed read stores "", which is not null, so the asset is not read again.
     */
    public static String getAppBusiness() {
        if (appBusiness == null) {
            appBusiness = readAppBusinessAsset();
        }

        return appBusiness;
    }

}
