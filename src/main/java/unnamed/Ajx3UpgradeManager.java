/*
 * Coordinates how the Ajx engine gets its bundle files: it records which bundles exist and what
 * version each carries, persists those lists to preferences, asks the update endpoint for newer
 * packages, and hands base folder, diff folder and bundle info to the engine. Two parallel sets of
 * state exist: bundleNames/bundleMap, driven by baseLoader and read from the asset folder, and
 * diffBundleNames/diffBundleMap, driven by diffLoader and tied to the tenant base folder used when
 * multiCp is set. The shared instance needs init before anything else, because context,
 * directories and loaders stay null until then. A typical order is init, then getFileInfoMap or
 * start, which leads to loadEngine and finishStart, then checkUpgrade or reCheckUpgrade, with
 * batches of results applied through onDownloadResult or onDiffResult. Download progress reaches
 * the engine as delayed handler messages that carry a state code.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.jni.ajx3.platform.ackor.AjxFileInfo;
import com.autonavi.jni.ajx3.platform.ackor.Parcel;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.bailongma.ajx3.Ajx3Page;
import com.bailongma.ajx3.upgrade.NativeDownLoadPage;
import com.bailongma.pages.webivew.page.WebViewPage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in public mutable fields on the shared instance, read and written both by direct
 * calls and by the HTTP response callbacks below.
 */
public class Ajx3UpgradeManager {
    /**
     * Created lazily by getInstance; several methods call getInstance() instead of using this, so
     * they assume the object in use is this same shared instance.
     */
    public static Ajx3UpgradeManager instance;

    /**
     * Set only by init; every method that builds a path or touches preferences dereferences it, so
     * init must run first.
     */
    public Context context;
    /**
     * Folder under the app files folder named by getDiffDirName; both refreshBundleFiles and
     * refreshDiffFiles pass it to prepareFiles, so the two bundle sets share it, and
     * clearBundleDir empties it.
     */
    public File diffDir;
    /**
     * Cache-folder scratch area that clearDiffTmpDir empties.
     */
    public File tmpDir;
    /**
     * Second cache-folder scratch area, emptied by clearTmpDir, which clearAllDirs calls.
     */
    public File cpTmpDir;

    /**
     * Loader for the bundleNames set: checkUpgrade feeds it server responses through parseRemote
     * or resumes a stored download, and cancelLoad or cancelLoading stop it.
     */
    public BundleLoader baseLoader;
    /**
     * Loader for the diff set used by reCheckUpgrade and checkUpdate; its task state and pending
     * queue decide whether a new check may start.
     */
    public BundleLoader diffLoader;

    /**
     * Entries keyed by bundle name, while bundleNames gives the order used for saving; the save
     * and refresh loops walk the list and skip names that have no map entry, so a bundle counts
     * only when it appears in both.
     */
    public HashMap<String, BundleEntry> bundleMap = new HashMap<>();
    public List<String> bundleNames = new ArrayList<>();

    /**
     * Counterpart of bundleMap for the diff set, persisted through SwitchStore instead of
     * PrefStore; closeActivities and a silent success in reCheckUpgrade empty it.
     */
    public HashMap<String, BundleEntry> diffBundleMap = new HashMap<>();
    public List<String> diffBundleNames = new ArrayList<>();

    /**
     * Set through setEngineLoaded; while it is true, start does not call loadEngine.
     */
    public boolean engineLoaded;
    /**
     * Starts true, is cleared by start and is set again whenever a load is triggered;
     * setEngineLoaded(false) reloads only while it is false, so one unload cannot queue two loads.
     */
    public boolean loadPending;
    /**
     * Wall-clock millis of the last server check; checkUpgrade compares against it to allow at
     * most one mode "1" request per hour.
     */
    public long lastCheckTime;

    /**
     * Asset folder that holds bundle_info.json in the legacy layout; null means the default folder
     * name used throughout this class.
     */
    public String baseDirName;
    /**
     * Engine version from the most recently parsed bundle_info.json, sent as the engine parameter
     * of update requests.
     */
    public String engineVersion;
    /**
     * Set once stored bundle or diff info has been loaded, so checkUpgrade and reCheckUpgrade do
     * not load it again on later calls.
     */
    public boolean loadingFlag;
    public String traceId;
    /**
     * Kept by start together with cpMode, so setEngineLoaded can repeat loadEngine with the same
     * arguments later.
     */
    public StartCallback loadCallback;
    public boolean cpMode;
    /**
     * One-shot listener: onDownloadResult and onDiffResult notify it once and clear it, and the
     * cancel methods drop it without notifying it.
     */
    public LoadListener loadingListener;
    /**
     * Server timestamp from the last successful checkUpgrade response, paired with
     * serverElapsedTime, which is taken from the elapsed-realtime clock at the same moment.
     */
    public long serverTimestamp;
    public long serverElapsedTime;
    /**
     * When set, multi-mode loadEngine ignores a saved engineBundleInfo.json and uses the bundle
     * info rebuilt from the base folder.
     */
    public boolean useDefaultBundle = false;
    public UpdateResultCallback updateCallback;
    /**
     * Keeps checkUpgrade requests from overlapping; it is set before a request is sent and cleared
     * first thing in the response callback.
     */
    public boolean checkingUpdate;
    /**
     * finishStart copies this into lastCpSwitch on a successful multi start and then clears it.
     */
    public boolean cpSwitched;
    public boolean lastCpSwitch;
    /**
     * Patch paths, matched by index with the PatchInfo groups in patchBundles; applyPatches relies
     * on the two lists staying aligned.
     */
    public List<String> patchList;
    public List<List<PatchInfo>> patchBundles;
    /**
     * In-flight request handle; the cancel methods cancel it when it is not already cancelled.
     */
    public com.autonavi.common.Callback.Cancelable requestCall;
    public boolean resetDone;
    /**
     * Name:version list from the last successful batch, e.g. "a:3;b:7;", which the handler sends
     * along with each state message.
     */
    public static String downloadVersion = "";
    /**
     * Created in the constructor and used by sendStateMessage to deliver state codes after a
     * delay.
     */
    public UpgradeMessageHandler handler;

    /**
     * Static accessors that the anonymous response callbacks in reCheckUpgrade use to reach the
     * enclosing manager's fields.
     */
    public static Context getContextOf(Ajx3UpgradeManager m) {
        return m.context;
    }

    public static HashMap getDiffMapOf(Ajx3UpgradeManager m) {
        return m.diffBundleMap;
    }

    public static List getDiffNamesOf(Ajx3UpgradeManager m) {
        return m.diffBundleNames;
    }

    public static UpdateResultCallback getUpdateCallbackOf(Ajx3UpgradeManager m) {
        return m.updateCallback;
    }

    /**
     * Lets the engine listener built in loadEngine complete start-up through finishStart.
     */
    public static void startCp(Ajx3UpgradeManager m, boolean type, StartCallback cb) {
        m.finishStart(type, cb);
    }

    /**
     * Starts with nothing loaded and a load counted as pending. Handler is built with its default
     * constructor, which binds it to the looper of the creating thread, so the first getInstance
     * call must come from a thread that has a looper.
     */
    public Ajx3UpgradeManager() {
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
        patchList = new ArrayList<>();
        patchBundles = new ArrayList<>();
        baseDirName = null;
        checkingUpdate = false;
        cpSwitched = false;
        lastCpSwitch = false;
        resetDone = false;
        useDefaultBundle = false;
        loadingFlag = false;
        bundleNames = new ArrayList<String>();
        bundleMap = new HashMap<String, BundleEntry>();
        diffBundleMap = new HashMap<>();
        diffBundleNames = new ArrayList<>();

        loadingListener = null;
        traceId = "";

        cpMode = false;
        engineLoaded = false;
        loadPending = true;

        handler = new UpgradeMessageHandler(this);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from each creating an instance.
     */
    public static Ajx3UpgradeManager getInstance() {
        if (instance == null) {
            synchronized (Ajx3UpgradeManager.class) {
                if (instance == null) {
                    instance = new Ajx3UpgradeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Rebuilds diffDir from the current tenant and mode, so a tenant change made after init is
     * picked up; loadEngine calls it to get the diff path it passes to the engine.
     */
    public String initDiffDir() {
        diffDir = new File(context.getFilesDir() + "/" + getDiffDirName());
        return diffDir.getAbsolutePath();
    }

    public static String getDownloadVersion() {
        return downloadVersion;
    }

    /**
     * New mode nests the folder under the tenant id, e.g. tenant "t1" gives "t1/ajxdiff";
     * otherwise one fixed folder name is used for every tenant.
     */
    public String getDiffDirName() {
        String diffDirName = AppInfo.getTenantId() + "/ajxdiff";
        if (AjxBundleUtils.isNewMode()) {
            return diffDirName;
        } else {
            return "ajx_diff";
        }
    }

    /**
     * Reads a whole asset into memory in 1 KB chunks. It returns null when the asset is missing or
     * unreadable or when the copy runs out of memory, and callers treat null as meaning there is
     * no bundle info.
     */
    public static byte[] readAssetBytes(Context context, String path) {
        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = assetManager.open(path);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > -1) {
                byteArrayOutputStream.write(buffer, 0, length);
            }
            byte[] bytes = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            inputStream.close();
            return bytes;
        } catch (IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public List<List<PatchInfo>> getPatchBundles() {
        return patchBundles;
    }

    /**
     * New mode gives an absolute path under the tenant base folder; otherwise the path is relative
     * to the asset folder, e.g. fileName "x.ajx" with no baseDirName gives "ajx_file_base/x.ajx".
     * Unknown names and entries with no file name give an empty string.
     */
    public String getBundleDir(String name) {
        BundleEntry entry = bundleMap.get(name);
        if (entry == null) {
            return "";
        }
        if (TextUtils.isEmpty(entry.fileName)) return "";
        if (AjxBundleUtils.isNewMode()) {
            return getBaseDir() + "/" + entry.fileName;
        } else {
            return (baseDirName != null ? baseDirName : "ajx_file_base") + "/" + entry.fileName;
        }
    }

    /**
     * Tenant base folder under the app files folder; clearAllDirs, multi-mode loadEngine and
     * buildDiffParams all work on it.
     */
    public String getBaseDir() {
        String dir = context.getFilesDir() + "/" + AppInfo.getTenantId() + "/ajxbase";
        return new File(dir).getAbsolutePath();
    }

    public BundleEntry getBundleInfo(String name) {
        return bundleMap.get(name);
    }

    /**
     * Throws a NullPointerException if neither init nor initDiffDir has set diffDir.
     */
    public String getDiffDir() {
        return diffDir.getAbsolutePath();
    }

    /**
     * Reads engineVersion from the shipped asset without storing it; a missing asset, a missing
     * key or malformed JSON all give the built-in default string.
     */
    public final String readEngineVersion() {
        byte[] data = readAssetBytes(context, "ajx_file_base/bundle_info.json");
        if (data == null) {
            return "v0011";
        }
        String json = new String(data);
        String version = "v0011";
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("engineVersion")) {
                version = jsonObject.getString("engineVersion");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Returns the serialized bundle info the engine starts from. When the app version has changed,
     * it first clears scratch files and pending data, reloads the stored lists and merges them
     * with the shipped list. A required upgrade, or a custom base folder that StartedVersion
     * allows, then resets files and info from the assets. If nothing is stored after that, it
     * rebuilds the info from scratch and reads it again.
     */
    public String getFileInfoMap() {
        if (needsReset()) {
            // Setting loadingFlag before the reload keeps later checkUpgrade calls from appending
            // the stored lists a second time.
            loadingFlag = true;
            clearDiffTmpDir();
            PrefStore.savePendingNames(context, "");
            PrefStore.savePendingInfo(context, "");
            loadBundleInfo();
            parseBundleInfo(context);
        }
        if (StartedVersion.needsUpgrade() || (baseDirName != null && StartedVersion.isAllowed())) {
            resetAll();
        }
        String info = PrefStore.readBundleInfo(context);
        if (TextUtils.isEmpty(info)) {
            loadLocalBundles();
            info = PrefStore.readBundleInfo(context);
        }
        SdkLogger.getInstance().debug("非MULTI_CP Ajx3UpgradeManager getFileInfoMap bundleInfo : " + info, null);
        return info;
    }

    /**
     * Must run before any other instance method. It stores the context and builds the three
     * folders and the two loaders; folder names are fixed here, so a later tenant or mode change
     * reaches diffDir only through initDiffDir.
     */
    public void init(Context ctx) {
        this.context = ctx;
        diffDir = new File(ctx.getFilesDir(), getDiffDirName());
        tmpDir = new File(ctx.getCacheDir(), "ajx_diff_tmp");
        cpTmpDir = new File(ctx.getCacheDir(), "ajx_cp_diff_tmp");
        baseLoader = new BundleLoader(ctx);
        diffLoader = new BundleLoader(ctx);
    }

    public boolean isBaseLoading() {
        BundleLoader loader = baseLoader;
        return loader != null && loader.isLoading();
    }

    /**
     * Decides whether stored bundle data comes from another app build. The normal path returns
     * true when the stored version code or name differs from the running app's, and the
     * force-reload flag returns true before that comparison.
     */
    public final boolean needsReset() {
        boolean shouldReset = false;
        try {
            int versionCode = PrefStore.readVersionCode(context);
            String versionName = PrefStore.readVersionName(context);
            SwitchStore.recordVersionCheck(2, context, versionCode);

            int engineCode = AppVersion.getVersionCode();
            String engineName = AppVersion.getVersionName();

            if (AjxFlags.forceReload) {
                return true;
            }

            shouldReset = (versionCode == engineCode) ? !versionName.equals(engineName) : true;

        } catch (ClassCastException e) {
            String legacy = PrefStore.readLegacyVersion(context);
            String codeStr;
            if (legacy.contains(".")) {
                String[] parts = legacy.split("\\.");
                codeStr = parts.length == 4 ? parts[0] + parts[1] + parts[2] : "0";
            } else {
                codeStr = legacy;
            }

            int versionCode = Integer.parseInt(codeStr);
            SwitchStore.recordVersionCheck(3, context, versionCode);

            int engineCode = AppVersion.getVersionCode();
            boolean canMigrate = AjxFlags.forceReload;

            // On this path a differing legacy version is overwritten with the current code and
            // name before a reset is reported.
            if (canMigrate) return true;
            if (versionCode == engineCode) return false;

            PrefStore.saveVersionCode(context, engineCode);
            PrefStore.saveVersionName(context, AppVersion.getVersionName());
            shouldReset = true;
        }
        return shouldReset;
    }

    /**
     * Rebuilds the bundle list from the shipped bundle_info.json, merges the previous in-memory
     * entries into it, then swaps the result in and persists it. Items that lack a name or a
     * fileName, or that have an empty one, are skipped; a missing env becomes "all".
     */
    public final void parseBundleInfo(Context context) {
        String dir = baseDirName != null ? baseDirName : "ajx_file_base";
        byte[] data = readAssetBytes(context, dir + "/bundle_info.json");
        List<String> bundleNames = new ArrayList<>();

        // A missing asset changes nothing: the existing lists stay and nothing is saved. The
        // returns inside the try block behave the same way, because they leave before the merge
        // and save below.
        if (data == null) return;

        HashMap<String, BundleEntry> bundleMap = new HashMap<>();
        String bundles;
        long checkInterval;
        String json = new String(data);
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("engineVersion")) {
                engineVersion = jsonObject.getString("engineVersion");
            }

            if (!jsonObject.has("bundles")) {
                return;
            }
            bundles = jsonObject.getString("bundles");
            if (TextUtils.isEmpty(bundles)) {
                return;
            }

            JSONArray jsonArray = new JSONArray(bundles);
            int length = jsonArray.length();
            if (length <= 0) {
                return;
            }

            for (int i = 0; i < length; i++) {
                String bundleJson = jsonArray.getString(i);
                if (!TextUtils.isEmpty(bundleJson)) {
                    JSONObject bundleObject = new JSONObject(bundleJson);
                    String name;
                    String fileName;
                    String env;
                    if (bundleObject.has("name")
                            && bundleObject.has("fileName")) {
                        name = bundleObject.getString("name");
                        fileName = bundleObject.getString("fileName");
                        env = "all";
                        if (bundleObject.has("env")) {
                            env = bundleObject.getString("env");
                        }
                        // When the asset gives no interval, it falls back to the existing entry of
                        // the same name and then to -1, so an interval set by the server survives
                        // an asset refresh.
                        checkInterval = -1L;
                        if (bundleObject.has("checkInterval")) {
                            checkInterval = bundleObject.getLong("checkInterval");
                        } else {
                            BundleEntry entry = this.bundleMap.get(name);
                            if (entry != null)
                                checkInterval = entry.checkInterval;
                        }

                        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(name)) {
                            bundleNames.add(name);
                            BundleEntry entry = new BundleEntry(name, fileName, env);
                            entry.checkInterval = checkInterval;
                            entry.lastCheckTime = 0;
                            bundleMap.put(entry.name, entry);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // ignored
        }

        // Merge step. For a name the asset still lists, only the new entry is kept and the old
        // entry's leftover files are removed. A name that only the old list had is kept with its
        // check time reset, unless isStale reports it, in which case its files are removed and it
        // is dropped.
        Iterator<String> names = this.bundleNames.iterator();
        while (names.hasNext()) {
            String name = names.next();
            BundleEntry entry = this.bundleMap.get(name);
            if (entry == null) continue;
            if (bundleNames.contains(name)) {
                entry.removeStaleFiles(this.diffDir.getAbsolutePath());
            } else {
                if (entry.isStale()) {
                    entry.removeStaleFiles(this.diffDir.getAbsolutePath());
                } else {
                    bundleNames.add(name);
                    bundleMap.put(name, entry);
                    entry.lastCheckTime = 0;
                }
            }
        }
        // The old list object is cleared before it is replaced, so any other holder of that object
        // sees it empty.
        this.bundleNames.clear();
        this.bundleNames = bundleNames;
        this.bundleMap = bundleMap;
        PrefStore.saveEngineVersion(context, engineVersion);
        refreshBundleFilesAndSave();
    }

    /**
     * Tells whether a bundle is due for another server check. An unlisted name gives false and a
     * listed name with no entry gives true. Interval 0 means always due, a negative interval means
     * never, and a positive one is in seconds: with 600 and a last check 300000 ms ago, 300000 <
     * 600000, so it is not due yet; after 700000 ms it is.
     */
    public boolean isDownloadPending(String name) {
        if (!this.bundleNames.contains(name)) return false;
        BundleEntry entry = this.bundleMap.get(name);
        if (entry == null) return true;
        if (entry.checkInterval != 0L && (entry.checkInterval <= 0L
                || System.currentTimeMillis() - entry.lastCheckTime < entry.checkInterval * 1000L)) {
            return false;
        }
        return true;
    }

    /**
     * Applies a batch of finished base downloads. Null posts state "0" and an empty list posts
     * state "1". Each named result updates or creates its entry and list slot and stamps the check
     * time; an interval of -10000 keeps the old value, or -1 for a new entry. After the loop it
     * reports names, notifies and clears the listener, persists, records downloadVersion and posts
     * state "2".
     */
    public void onDownloadResult(List<PatchInfo> results) {
        if (results == null) {
            getInstance().sendStateMessage("0");
        } else if (results.size() <= 0) {
            getInstance().sendStateMessage("1");
        }
        int updateSuccess = 0;
        if (results != null && results.size() > 0) {
            StringBuilder successNames = new StringBuilder();
            StringBuilder successList = new StringBuilder();
            long currentTime = System.currentTimeMillis();
            for (PatchInfo info : results) {
                // Nameless results are skipped. If every result is nameless, updateSuccess stays 0
                // and the listener gets onFailed, yet state "2" is still posted.
                if (TextUtils.isEmpty(info.name)) continue;
                updateSuccess = 1;
                successNames.append(info.name).append(":").append(AjxFileInfo.getLoadedDiffAjxFileVersion(info.name)).append(';');
                successList.append(info.name).append(":").append(info.version).append(';');
                if (this.bundleNames.contains(info.name)) {
                    BundleEntry entry = this.bundleMap.get(info.name);
                    if (entry != null) {
                        entry.updateStats(info.baseVersion, info.hash, info.version);
                        if (info.checkInterval != -10000L)
                            entry.checkInterval = info.checkInterval;
                        entry.lastCheckTime = currentTime;
                    } else {
                        BundleEntry newEntry = new BundleEntry(info.name, "", info.env);
                        newEntry.updateStats(info.baseVersion, info.hash, info.version);
                        if (info.checkInterval != -10000L)
                            newEntry.checkInterval = info.checkInterval;
                        else newEntry.checkInterval = -1;
                        newEntry.lastCheckTime = currentTime;
                        this.bundleMap.put(info.name, newEntry);
                    }
                } else {
                    this.bundleNames.add(info.name);
                    BundleEntry entry = new BundleEntry(info.name, "", info.env);
                    entry.updateStats(info.baseVersion, info.hash, info.version);
                    if (info.checkInterval != -10000L)
                        entry.checkInterval = info.checkInterval;
                    else entry.checkInterval = -1;
                    entry.lastCheckTime = currentTime;
                    this.bundleMap.put(info.name, entry);
                }
            }
            if (successNames.length() > 0) {
                // Reported names carry the version the engine has actually loaded for each bundle,
                // while downloadVersion carries the version the server sent.
                RouteUploader.report(10, 0, successNames.toString(), this.loadingListener != null, this.traceId);
            }
            if (this.loadingListener != null) {
                if (updateSuccess != 0) {
                    this.loadingListener.onSuccess();
                } else {
                    this.loadingListener.onFailed();
                }
                this.loadingListener = null;
            }
            refreshBundleFilesAndSave();
            downloadVersion = successList.toString();
            getInstance().sendStateMessage("2");
        } else {
            if (this.loadingListener != null) {
                this.loadingListener.onFailed();
                this.loadingListener = null;
            }
            refreshBundleFilesAndSave();
        }
    }

    /**
     * Diff-set counterpart of onDownloadResult. States "0", "1" and the final "2" are posted only
     * when status is "2". Versions change only for results that shouldApply accepts, while
     * intervals and check times change for every named result; if any result has flag 1,
     * saveDiffInfo also writes the diff info to engineBundleInfo.json in the base folder.
     */
    public void onDiffResult(List<PatchInfo> results, String status) {
        if (TextUtils.equals("2", status)) {
            if (results == null) {
                getInstance().sendStateMessage("0");
            } else if (results.size() <= 0) {
                getInstance().sendStateMessage("1");
            }
        }
        int updateSuccess = 0;
        boolean changed = false;
        if (results != null && results.size() > 0) {
            StringBuilder successNames = new StringBuilder();
            StringBuilder successList = new StringBuilder();
            long currentTime = System.currentTimeMillis();
            for (PatchInfo info : results) {
                if (TextUtils.isEmpty(info.name)) continue;
                updateSuccess = 1;
                // Once any result carries flag 1, changed stays true, e.g. flags 0, 1, 0 give
                // true.
                changed |= 1 == info.flag;
                successNames.append(info.name).append(":").append(AjxFileInfo.getLoadedDiffAjxFileVersion(info.name)).append(';');
                successList.append(info.name).append(":").append(info.version).append(';');
                if (this.diffBundleNames.contains(info.name)) {
                    BundleEntry entry = this.diffBundleMap.get(info.name);
                    if (entry != null) {
                        if (AjxBundleUtils.shouldApply(info))
                            entry.updateStats(info.baseVersion, info.hash, info.version);
                        if (info.checkInterval != -10000L)
                            entry.checkInterval = info.checkInterval;
                        entry.lastCheckTime = currentTime;
                    } else {
                        BundleEntry newEntry = new BundleEntry(info.name, "", info.env);
                        if (AjxBundleUtils.shouldApply(info))
                            newEntry.updateStats(info.baseVersion, info.hash, info.version);
                        if (info.checkInterval != -10000L)
                            newEntry.checkInterval = info.checkInterval;
                        else newEntry.checkInterval = -1;
                        newEntry.lastCheckTime = currentTime;
                        this.diffBundleMap.put(info.name, newEntry);
                    }
                } else {
                    this.diffBundleNames.add(info.name);
                    BundleEntry entry = new BundleEntry(info.name, "", info.env);
                    if (AjxBundleUtils.shouldApply(info))
                        entry.updateStats(info.baseVersion, info.hash, info.version);
                    if (info.checkInterval != -10000L)
                        entry.checkInterval = info.checkInterval;
                    else entry.checkInterval = -1;
                    entry.lastCheckTime = currentTime;
                    this.diffBundleMap.put(info.name, entry);
                }
            }
            if (successNames.length() > 0) {
                RouteUploader.report(10, 0, successNames.toString(), this.loadingListener != null, this.traceId);
            }
            if (this.loadingListener != null) {
                if (updateSuccess != 0) {
                    this.loadingListener.onSuccess();
                } else {
                    this.loadingListener.onFailed();
                }
                this.loadingListener = null;
            }
            refreshDiffFilesAndSave();
            if (!results.isEmpty()) {
                saveDiffInfo(false, changed);
            }
            if (TextUtils.equals("2", status)) {
                downloadVersion = successList.toString();
                getInstance().sendStateMessage("2");
            }
        } else {
            if (this.loadingListener != null) {
                this.loadingListener.onFailed();
                this.loadingListener = null;
            }
            refreshDiffFilesAndSave();
        }
    }

    /**
     * Returns the base set to its shipped state: it prepares files for the current entries,
     * empties the scratch and diff folders, then merges the asset bundle list back in and saves
     * it. Entries the asset does not list stay in memory.
     */
    public final void resetAll() {
        refreshBundleFiles();
        clearDiffTmpDir();
        clearBundleDir();
        saveBundleInfo(context, false);
    }

    /**
     * Records whether the engine is loaded. An unload while no load is pending closes engine pages
     * and reloads with the cpMode and callback from the last start, marking a load as pending
     * first.
     */
    public boolean setEngineLoaded(boolean flag) {
        if (!flag && !loadPending) {
            loadPending = true;
            closeActivities();
            loadEngine(cpMode, loadCallback);
        }
        engineLoaded = flag;
        return engineLoaded;
    }

    /**
     * Deletes everything inside diffDir but keeps the folder, then empties tmpDir. When listFiles
     * returns null, as it does for a missing folder, the first part is skipped.
     */
    public final void clearBundleDir() {
        File[] diffFiles = diffDir.listFiles();
        if (diffFiles != null) {
            for (File diffFile : diffFiles) {
                if (diffFile.isFile()) {
                    diffFile.delete();
                } else if (diffFile.isDirectory()) {
                    FileHelper.deleteDirectory(diffFile);
                }
            }
        }
        clearDiffTmpDir();
    }

    /**
     * Empties the tenant base folder, the diff folder and cpTmpDir; buildDiffParams calls it when
     * the tenant-key or stale-folder check fails.
     */
    public final void clearAllDirs() {
        File[] baseFiles = new File(getBaseDir()).listFiles();
        if (baseFiles != null) {
            for (File file : baseFiles) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    FileHelper.deleteDirectory(file);
                }
            }
        }
        File[] diffFiles = new File(getDiffDir()).listFiles();
        if (diffFiles != null) {
            for (File file : diffFiles) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    FileHelper.deleteDirectory(file);
                }
            }
        }
        clearTmpDir();
    }

    /**
     * Starts a diff update check the user can see. It loads stored diff info once, returns at once
     * while diffLoader has tasks, starts loading when packages are recorded, then opens the
     * download page. When buildDiffParams returns true, it sends a request here and reports
     * through updateCallback with status 2 (nothing to fetch and base ready), 3 (failure) or 4
     * (downloads needed, sizes filled in). When it returns false, the page opens in mode 2 and
     * checkUpgrade("1") runs. updateCallback must already be set.
     */
    public void reCheckUpgrade(final JsFunctionCallback callback, Page router) {
        if (!loadingFlag) {
            loadDiffBundles();
        }
        if (diffLoader.hasTasks()) return;

        if (!TextUtils.isEmpty(SwitchStore.getPackages(context))) {
            diffLoader.startLoad();
        }
        traceId = RouteUploader.newTraceId();
        lastCheckTime = System.currentTimeMillis();
        // A current top page, when there is one, replaces the router passed in, so the download
        // page opens above whatever is showing.
        Page activeRouter = PageStackManager.getCurrentPage();
        if (activeRouter != null) {
            router = activeRouter;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        boolean emptyResult = buildDiffParams(params);
        SdkLogger.getInstance().debug("Ajx3UpgradeManager reCheckUpgrade bodyParams : " + params, null);
        if (emptyResult) {
            PageArguments arguments = new PageArguments();
            arguments.putObject("call_back_info", callback);
            arguments.putObject("only_load_no_down", 0);
            arguments.putObject("down_files_total", 0);
            router.startPage(NativeDownLoadPage.class, arguments);
            HttpRequestHelper helper = new HttpRequestHelper(context);
            String url = AppInfo.getApiHost() + "/api/v1/common/ajx/update/web";
            ArrayList<String> signKeys = new ArrayList<>();
            signKeys.add("_yy_eid");
            signKeys.add("_yy_ts");
            signKeys.add("channel");
            helper.send(url, params, signKeys, false, new HttpRequestHelper.ResponseCallback() {
                @Override
                public void onResponse(int code, int responseCode, String msg, String data) {
                    SdkLogger.getInstance().debug("Ajx3UpgradeManager reCheckUpgrade response :  httpCode: " + code + "\t msg: " + msg, null);
                    if (code == 200) {
                        try {
                            JSONObject rsp = new JSONObject(msg);
                            String pkgs = rsp.optString("data");
                            boolean silentSuccess = false;
                            BundleResultInfo resultInfo = new BundleResultInfo();
                            diffLoader.checkRemote(pkgs, false, resultInfo);
                            int totalNumber = resultInfo.totalNumber;
                            // In new mode a total of zero means the server has nothing newer; it
                            // counts as a success only when the base folder is both ready and
                            // valid, and then the diff lists are emptied.
                            if (AjxBundleUtils.isNewMode() && totalNumber == 0) {
                                if (AjxBundleUtils.isBundleReady(getBaseDir()) && AjxBundleUtils.isDirValid(getBaseDir())) {
                                    silentSuccess = true;
                                    SwitchStore.reportStatus(4, Ajx3UpgradeManager.getContextOf(Ajx3UpgradeManager.this), 1);
                                    Ajx3UpgradeManager.getDiffMapOf(Ajx3UpgradeManager.this).clear();
                                    Ajx3UpgradeManager.getDiffNamesOf(Ajx3UpgradeManager.this).clear();
                                    Ajx3UpgradeManager.getUpdateCallbackOf(Ajx3UpgradeManager.this).onUpdateResult(resultInfo, 2);
                                }
                                if (!silentSuccess) {
                                    SwitchStore.reportStatus(5, Ajx3UpgradeManager.getContextOf(Ajx3UpgradeManager.this), -1);
                                    Ajx3UpgradeManager.getUpdateCallbackOf(Ajx3UpgradeManager.this).onUpdateResult(resultInfo, 3);
                                }
                            } else if (totalNumber > 0) {
                                // getSizes returns two numbers in order: the first is stored as
                                // spaceSize and the second as successByteSize.
                                long[] sizes = diffLoader.getSizes();
                                resultInfo.spaceSize = sizes[0];
                                resultInfo.successByteSize = sizes[1];
                                Ajx3UpgradeManager.getUpdateCallbackOf(Ajx3UpgradeManager.this).onUpdateResult(resultInfo, 4);
                            }
                            JSONObject uploadParams = RouteUploader.buildPayload(pkgs, true, false);
                            RouteUploader.reportDetail(16,
                                    0, "check update for bundle update", false, traceId, uploadParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Ajx3UpgradeManager.getUpdateCallbackOf(Ajx3UpgradeManager.this).onUpdateResult(new BundleResultInfo(0, 0L), 3);
                        }
                    } else {
                        SwitchStore.reportStatus(6, Ajx3UpgradeManager.getContextOf(Ajx3UpgradeManager.this), -1);
                        Ajx3UpgradeManager.getUpdateCallbackOf(Ajx3UpgradeManager.this).onUpdateResult(new BundleResultInfo(0, 0L), 3);
                        RouteUploader.report(11, -1, "check update error ", false, traceId);
                    }
                }
            });
        } else {
            SwitchStore.reportStatus(7, context, 1);
            PageArguments arguments = new PageArguments();
            arguments.putObject("call_back_info", callback);
            arguments.putObject("only_load_no_down", 2);
            arguments.putObject("down_files_total", 0);
            router.startPage(NativeDownLoadPage.class, arguments);
            checkUpgrade("1");
        }
    }

    /**
     * Silent check that reports sizes through the callback and opens no page. It runs only when
     * diffLoader has nothing pending; otherwise the callback gets null and all pending diff work
     * is cancelled. Failures and non-200 responses give a zero-filled result rather than null, so
     * null always means the loader was busy.
     */
    public void checkUpdate(final CheckCallback callback) {
        if (diffLoader.pending.isEmpty()) {
            traceId = RouteUploader.newTraceId();
            lastCheckTime = System.currentTimeMillis();
            HttpRequestHelper helper = new HttpRequestHelper(context);
            String url = AppInfo.getApiHost() + "/api/v1/common/ajx/update/web";
            HashMap<String, Object> params = new HashMap<>();
            buildDiffParams(params);
            ArrayList<String> signKeys = new ArrayList<>();
            signKeys.add("_yy_eid");
            signKeys.add("_yy_ts");
            signKeys.add("channel");
            helper.send(url, params, signKeys, false, new HttpRequestHelper.ResponseCallback() {
                @Override
                public void onResponse(int code, int responseCode, String msg, String data) {
                    if (code == 200) {
                        try {
                            JSONObject rsp = new JSONObject(msg);
                            String pkgs = rsp.optString("data");
                            BundleResultInfo resultInfo = new BundleResultInfo();
                            diffLoader.checkRemote(pkgs, false, resultInfo);
                            long[] sizes = diffLoader.getSizes();
                            resultInfo.spaceSize = sizes[0];
                            resultInfo.successByteSize = sizes[1];
                            callback.onCheckResult(resultInfo);
                            JSONObject uploadParams = RouteUploader.buildPayload(pkgs, true, false);
                            RouteUploader.reportDetail(16,
                                    0, "check update for bundle update", false, traceId, uploadParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onCheckResult(new BundleResultInfo(0, 0L));
                        }
                    } else {
                        callback.onCheckResult(new BundleResultInfo(0, 0L));
                        RouteUploader.report(11, -1, "check update error ", false, traceId);
                    }
                }
            });
            return;
        }
        callback.onCheckResult(null);
        diffLoader.cancelAll();
    }

    /**
     * Fills the diff list and map from SwitchStore, splitting names on ';' and skipping blanks,
     * e.g. "a;;b" adds a and b. Returns false when names or info are missing, which makes
     * loadDiffBundles wipe and rebuild. Names are appended to whatever the list already holds.
     */
    public final boolean loadDiffBundleInfo() {
        String pkgs = SwitchStore.readDiffNames(context);
        if (TextUtils.isEmpty(pkgs)) {
            return false;
        }
        String[] names = pkgs.split(";");
        if (names.length <= 0) {
            return false;
        }

        for (String name : names) {
            if (!TextUtils.isEmpty(name)) {
                diffBundleNames.add(name);
            }
        }
        if (diffBundleNames.size() <= 0) {
            return false;
        }

        String info = SwitchStore.readDiffInfo(context);
        if (TextUtils.isEmpty(info)) {
            return false;
        }

        BundleEntry.parseInto(info, diffBundleMap);
        return diffBundleMap.size() > 0;
    }

    /**
     * Copies ten fields of the engine's JSON config into the save_mult_cp preference file, storing
     * an empty string for any field that is absent. Empty input changes nothing, and input that
     * cannot be parsed is only logged, so stored values stay as they were. finishStart reads
     * productId and eid from this file afterwards.
     */
    public void applyServerConfig(String config, String source) {
        AppPreferences prefs = new AppPreferences(AppPreferences.PrefFile.save_mult_cp);
        SdkLogger.log("native", "oneAPP", source + " switchFlag:" + SwitchStore.getSwitchFlag(context));
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                String schemeProtocol = jsonObject.optString("schemeProtocol");
                String productId = jsonObject.optString("productId");
                String netRSAPublicKey = jsonObject.optString("netRSAPublicKey");
                String netSignSalt = jsonObject.optString("netSignSalt");
                String eid = jsonObject.optString("eid");
                String ename = jsonObject.optString("ename");
                String serverHost = jsonObject.optString("serverHost");
                String h5Host = jsonObject.optString("h5Host");
                String connectionHost = jsonObject.optString("connectionHost");
                String name = jsonObject.optString("name");
                prefs.saveString("scheme", schemeProtocol);
                prefs.saveString("productId", productId);
                prefs.saveString("netRSAPublicKey", netRSAPublicKey);
                prefs.saveString("netSignSalt", netSignSalt);
                prefs.saveString("eid", eid);
                prefs.saveString("ename", ename);
                prefs.saveString("serverHost", serverHost);
                prefs.saveString("h5Host", h5Host);
                prefs.saveString("connectionHost", connectionHost);
                prefs.saveString("name", name);
                SdkLogger.log("native", "oneAPP", "HeaderEid: " + AppInfo.getHeaderEid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills bundleNames and bundleMap from PrefStore in the same way loadDiffBundleInfo fills the
     * diff set; false sends loadLocalBundles down its rebuild path.
     */
    public final boolean loadBundleInfo() {
        String info = PrefStore.readBundleNames(context);
        if (TextUtils.isEmpty(info)) {
            return false;
        }
        String[] names = info.split(";");
        if (names.length <= 0) {
            return false;
        }

        for (String name : names) {
            if (!TextUtils.isEmpty(name)) {
                bundleNames.add(name);
            }
        }
        if (bundleNames.size() <= 0) {
            return false;
        }

        String serialized = PrefStore.readBundleInfo(context);
        if (TextUtils.isEmpty(serialized)) {
            return false;
        }

        BundleEntry.parseInto(serialized, bundleMap);
        return bundleMap.size() > 0;
    }

    /**
     * Loads the stored diff info. If that fails, it wipes the diff folder, clears the four stored
     * diff values and rebuilds the base bundle info from bundle_info.json, taken from the tenant
     * base folder in new mode and from the assets otherwise. Then it prepares files for every diff
     * entry.
     */
    public final void loadDiffBundles() {
        loadingFlag = true;
        if (!loadDiffBundleInfo()) {
            clearBundleDir();
            SwitchStore.saveDiffNames(context, "");
            SwitchStore.saveDiffInfo(context, "");
            SwitchStore.saveDiffPendingNames(context, "");
            SwitchStore.saveDiffPendingInfo(context, "");
            saveBundleInfo(context, AjxBundleUtils.isNewMode());
        }
        if (diffBundleNames.size() > 0) {
            diffBundleMap.size();
        }
        refreshDiffFiles();
    }

    /**
     * Same flow for the base set: load the stored lists, or else wipe the diff folder, clear the
     * four PrefStore values and rebuild from bundle_info.json, then prepare files for every listed
     * entry. loadingFlag is set first, so callers treat loading as done even when the rebuild
     * fails.
     */
    public final void loadLocalBundles() {
        loadingFlag = true;
        if (!loadBundleInfo()) {
            clearBundleDir();
            PrefStore.saveBundleNames(context, "");
            PrefStore.saveBundleInfo(context, "");
            PrefStore.savePendingNames(context, "");
            PrefStore.savePendingInfo(context, "");
            saveBundleInfo(context, AjxBundleUtils.isNewMode());
        }
        if (bundleNames.size() > 0) {
            bundleMap.size();
        }
        refreshBundleFiles();
    }

    public void setUpdateCallback(UpdateResultCallback cb) {
        updateCallback = cb;
    }

    /**
     * Stops the base loader, cancels and forgets the request handle, then writes the in-memory
     * base list to PrefStore so the stored lists match memory.
     */
    public void cancelLoad() {
        baseLoader.stop();
        if (requestCall != null && !requestCall.isCancelled()) {
            requestCall.cancel();
            requestCall = null;
        }
        refreshBundleFilesAndSave();
    }

    /**
     * Parses bundle_info.json, from the tenant base folder when flag is true and from the assets
     * otherwise. It adds new names to bundleNames and overwrites map entries with fresh ones whose
     * check time is 0 and whose interval comes from the file, or -1. It saves names, serialized
     * info and engine version, then returns the serialized text. Without saving anything, it
     * returns null when the file is missing or has no usable bundles array.
     */
    public final String saveBundleInfo(Context context, boolean flag) {
        String serialized;
        if (flag) {
            serialized = AjxBundleUtils.readText(getBaseDir() + "/bundle_info.json");
            if (TextUtils.isEmpty(serialized)) {
                return null;
            }
        } else {
            String dir = baseDirName != null ? baseDirName : "ajx_file_base";
            byte[] assetBytes = readAssetBytes(context, dir + "/bundle_info.json");
            if (assetBytes == null) {
                return null;
            }
            serialized = new String(assetBytes);
        }
        StringBuilder namesBuilder = new StringBuilder();
        try {
            JSONObject jsonObject = new JSONObject(serialized);
            if (jsonObject.has("engineVersion")) {
                engineVersion = jsonObject.getString("engineVersion");
            }

            if (!jsonObject.has("bundles")) {
                return null;
            }
            String bundles = jsonObject.getString("bundles");
            if (TextUtils.isEmpty(bundles)) {
                return null;
            }

            JSONArray jsonArray = new JSONArray(bundles);
            int length = jsonArray.length();
            if (length <= 0) {
                return null;
            }

            for (int i = 0; i < length; i++) {
                String bundleJson = jsonArray.getString(i);
                if (!TextUtils.isEmpty(bundleJson)) {
                    JSONObject bundleObject = new JSONObject(bundleJson);
                    String name;
                    String fileName;
                    String env;
                    if (bundleObject.has("name")
                            && bundleObject.has("fileName")) {
                        name = bundleObject.getString("name");
                        fileName = bundleObject.getString("fileName");
                        env = "all";
                        if (bundleObject.has("env")) {
                            env = bundleObject.getString("env");
                        }
                        long checkInterval = -1L;
                        if (bundleObject.has("checkInterval")) {
                            checkInterval = bundleObject.getLong("checkInterval");
                        }

                        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(name)) {
                            if (namesBuilder.length() <= 0) {
                                namesBuilder.append(name);
                            } else {
                                namesBuilder.append(";").append(name);
                            }
                            if (!bundleNames.contains(name)) {
                                bundleNames.add(name);
                            }
                            BundleEntry entry = new BundleEntry(name, fileName, env);
                            entry.checkInterval = checkInterval;
                            entry.lastCheckTime = 0;
                            bundleMap.put(entry.name, entry);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // ignored
        }

        // The saved names cover only this file's bundles, e.g. a file with a and b and a list of
        // a, b, c saves "a;b", while the info serialized next covers all three.
        if (namesBuilder.length() > 0) {
            PrefStore.saveBundleNames(context, namesBuilder.toString().trim());
        }
        String newInfo = BundleEntry.serialize(bundleNames, bundleMap);
        PrefStore.saveBundleInfo(context, newInfo);
        PrefStore.saveEngineVersion(context, engineVersion);
        return newInfo;
    }

    /**
     * Reads diff_version.json from the diff folder, an array of objects with name and version,
     * into a name-to-version map. Nameless items are skipped, a missing version becomes "", and a
     * parse error keeps whatever was read before it.
     */
    public final HashMap<String, String> readDiffVersions() {
        HashMap<String, String> versions = new HashMap<>();
        String content = AjxBundleUtils.readText(getDiffDir() + "/diff_version.json");
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONArray jsonArray = new JSONArray(content);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
                    String name;
                    String version;
                    name = "";
                    if (jsonObject.has("name")) {
                        name = jsonObject.getString("name");
                    }
                    version = "";
                    if (jsonObject.has("version")) {
                        version = jsonObject.getString("version");
                    }
                    if (!TextUtils.isEmpty(name)) {
                        versions.put(name, version);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return versions;
    }

    /**
     * With success set, the diff info goes to SwitchStore. Otherwise it goes to
     * engineBundleInfo.json in the base folder, and only when flag is set; multi-mode loadEngine
     * reads that file back.
     */
    public final void saveDiffInfo(boolean success, boolean flag) {
        String serialized = BundleEntry.serialize(diffBundleNames, diffBundleMap);
        if (success) {
            SwitchStore.saveEngineBundleInfo(context, serialized);
        } else if (flag) {
            String path = getBaseDir() + "/engineBundleInfo.json";
            AjxBundleUtils.writeText(serialized, path);
        }
    }

    /**
     * Writes the base list to PrefStore as names joined by ';' plus serialized entries. Names
     * without a map entry are left out of the names string, e.g. a, b, c with b missing saves
     * "a;c".
     */
    public final void refreshBundleFilesAndSave() {
        StringBuilder namesBuilder = new StringBuilder();
        for (String name : bundleNames) {
            BundleEntry entry = bundleMap.get(name);
            if (entry == null) continue;
            if (namesBuilder.length() <= 0) {
                namesBuilder.append(name);
            } else {
                namesBuilder.append(";").append(name);
            }
        }
        String newNames = namesBuilder.toString().trim();
        PrefStore.saveBundleNames(context, newNames);
        String newInfo = BundleEntry.serialize(bundleNames, bundleMap);
        PrefStore.saveBundleInfo(context, newInfo);
    }

    /**
     * Same as refreshBundleFilesAndSave, for the diff set and through SwitchStore.
     */
    public final void refreshDiffFilesAndSave() {
        StringBuilder namesBuilder = new StringBuilder();
        for (String name : diffBundleNames) {
            BundleEntry entry = diffBundleMap.get(name);
            if (entry == null) continue;
            if (namesBuilder.length() <= 0) {
                namesBuilder.append(name);
            } else {
                namesBuilder.append(";").append(name);
            }
        }
        String newNames = namesBuilder.toString().trim();
        SwitchStore.saveDiffNames(context, newNames);
        String newInfo = BundleEntry.serialize(diffBundleNames, diffBundleMap);
        SwitchStore.saveDiffInfo(context, newInfo);
    }

    /**
     * Drops all diff state and finishes every open Ajx3Page and WebViewPage, leaving other pages
     * open. start and setEngineLoaded call it just before each loadEngine.
     */
    public final void closeActivities() {
        diffBundleNames.clear();
        diffBundleMap.clear();
        ArrayList<PageRecord> alerts = PageStackManager.getPageStack();
        if (alerts != null && !alerts.isEmpty()) {
            for (int i = alerts.size() - 1; i >= 0; i--) {   // from the top: a page finished leaves the stack at once
                Page holder = PageStackManager.getPageStack().get(i).getPage();
                if (holder != null) {
                    if (holder instanceof Ajx3Page || holder instanceof WebViewPage) {
                        holder.finishWith(PageState.PageOption.OK, null);
                        holder.finish();
                    }
                }
            }
        }
    }

    /**
     * Entry point for engine start-up. Only a non-multi start is recorded in StartedVersion. Mode,
     * callback and useDefault are kept for later reloads. When the engine is not loaded yet, it
     * closes engine pages and calls loadEngine at once; otherwise it only clears loadPending, so
     * the next setEngineLoaded(false) triggers a reload.
     */
    public void start(boolean useDefault, boolean multiCp, StartCallback callback) {
        if (!multiCp) {
            StartedVersion.markStarted(context);
        }
        loadPending = false;
        cpMode = multiCp;
        loadCallback = callback;
        useDefaultBundle = useDefault;
        if (!engineLoaded) {
            loadPending = true;
            closeActivities();
            loadEngine(multiCp, callback);
        }
    }

    /**
     * Paths are built from this name on each call, so it takes effect for the next parse, save or
     * load.
     */
    public void setBaseDirName(String name) {
        baseDirName = name;
    }

    /**
     * Works out the base folder, diff folder and bundle info, then asks Ajx to swap its base
     * bundle. Multi mode uses the tenant folder and engineBundleInfo.json, which is also copied
     * into the diff info store; when useDefaultBundle is set or that file is empty, it uses info
     * rebuilt from the folder's bundle_info.json instead. Otherwise the asset folder and
     * asset-derived info are used. It returns without touching the callback when a multi base
     * folder is not ready or the info is empty.
     */
    public final void loadEngine(final boolean multiCp, final StartCallback callback) {
        String dir;
        final String bundleInfo;
        if (multiCp) {
            String engineBundleInfo = AjxBundleUtils.readText(getBaseDir() + "/engineBundleInfo.json");
            // saveBundleInfo runs even when its result goes unused, so PrefStore and the base list
            // are refreshed from the tenant folder in either case.
            String engineInfo = saveBundleInfo(context, true);
            dir = Ajx3UpgradeManager.getInstance().getBaseDir();
            if (useDefaultBundle || TextUtils.isEmpty(engineBundleInfo)) {
                bundleInfo = engineInfo;
            } else {
                SwitchStore.saveDiffInfo(context, engineBundleInfo);
                bundleInfo = engineBundleInfo;
            }
        } else {
            dir = baseDirName != null ? baseDirName : "ajx_file_base";
            bundleInfo = saveBundleInfo(context, false);
        }
        final String base = dir;
        final String diff = initDiffDir();
        SdkLogger.getInstance().debug("Ajx3UpgradeManager loadingEngine baseDir ： " + base + "\t diffDir: " + diff + "\t bundleInfo: " + bundleInfo, null);
        if (multiCp && !AjxBundleUtils.isBundleReady(Ajx3UpgradeManager.getInstance().getBaseDir())) {
            return;
        }
        if (TextUtils.isEmpty(bundleInfo)) {
            return;
        }
        // The listener creates the AjxFileInfo on the first request and returns that same object
        // afterwards. After the swap, onAjxChanged applies the bundled config file in multi mode,
        // syncs, and completes start-up through finishStart.
        Ajx.getInstance().changeBaseAjx(new Ajx.OnBaseAjxChangeListener() {
            public AjxFileInfo fileInfo;

            @Override
            public AjxFileInfo getBaseAjx() {
                if (fileInfo == null) {
                    fileInfo = new AjxFileInfo(base, diff, bundleInfo);
                    AjxFileInfo.initMode = AjxFileInfo.FILE_INIT_MODE;
                }
                return fileInfo;
            }

            @Override
            public void onAjxChanged() {
                if (multiCp) {
                    String sassConfig = new String(AjxFileInfo.getFileDataByPath(
                            "path://ajx_bundle_driver_resource" + "/saas/const/const_app.json"));
                    SdkLogger.getInstance().debug("Ajx3UpgradeManager sassJson:" + sassConfig, null);
                    applyServerConfig(sassConfig, "onAjxChanged");
                }
                SyncHelper.sync();
                startCp(Ajx3UpgradeManager.this, multiCp, callback);
            }
        });
    }

    /**
     * Queues status as message what 1 for delivery ten seconds later. The codes used in this class
     * are "0" (null results), "1" (nothing to check or a failure) and "2" (downloads applied).
     */
    public void sendStateMessage(String status) {
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = status;
        handler.sendMessageDelayed(message, 10000L);
    }

    /**
     * Completes a start. In multi mode the config saved by applyServerConfig must hold a productId
     * and an eid equal to the current tenant; otherwise a status is reported and onError is
     * called. On success, and always in non-multi mode, it calls onReady, sets the switch flag and
     * starts the engine service. cpSwitched is cleared on every path except the missing-productId
     * return.
     */
    public final void finishStart(boolean multiCp, StartCallback callback) {
        if (multiCp) {
            AppPreferences prefs = new AppPreferences(AppPreferences.PrefFile.save_mult_cp);
            if (TextUtils.isEmpty(prefs.getString("productId", ""))) {
                SwitchStore.reportStatus(8, context, -1);
                callback.onError();
                return;
            }
            SctxConfigHelper.setProductId(prefs.getString("productId", ""));
            if (!TextUtils.equals(AppInfo.getTenantId(), prefs.getString("eid", ""))) {
                SwitchStore.reportStatus(9, context, -1);
                callback.onError();
            } else {
                lastCpSwitch = cpSwitched;
                callback.onReady();
                SwitchStore.setSwitchFlag(context, true);
                Ajx.getInstance().startService(AjxFlags.serviceName, AjxFlags.serviceName);
                if (multiCp) {
                    PolicyStore.getInstance(AMapAppGlobal.getApplication()).setEnabled(false);
                }
            }
        } else {
            callback.onReady();
            SwitchStore.setSwitchFlag(context, true);
            Ajx.getInstance().startService(AjxFlags.serviceName, AjxFlags.serviceName);
        }
        cpSwitched = false;
        JSONObject json = new JSONObject();
        try {
            json.put("type", multiCp);
            json.put("switchFlag", SwitchStore.getSwitchFlag(context));
            json.put("headerid", AppInfo.getHeaderEid());
            json.put("yyEid", AppInfo.getTenantId());
        } catch (JSONException ex) {
        }
        SdkLogger.log("native", "oneAPP", "startDone: " + json.toString());
        SdkLogger.getInstance().debug("Ajx3UpgradeManager onAjxChanged startCp done : " + multiCp, null);
    }

    /**
     * Update check for the base set. It loads the stored lists once. In mode "1", a last check
     * under an hour ago only resumes a stored remote download when idle: a check 1,200,000 ms ago
     * is below 3,600,000, so no request is sent. Otherwise, when no check is running and the
     * loader is idle, it sends the installed versions and passes the response to
     * baseLoader.parseRemote; an empty package set or any failure posts state "1".
     */
    public void checkUpgrade(String mode) {
        if (!loadingFlag) {
            loadLocalBundles();
        }

        long delta = System.currentTimeMillis() - lastCheckTime;
        if (delta < 3600000L && TextUtils.equals("1", mode)) {
            if (!baseLoader.isLoading() && !checkingUpdate) {
                String remote = PrefStore.readRemoteBundle(context);
                if (!TextUtils.isEmpty(remote)) {
                    baseLoader.resumeLoad();
                }
            }
            return;
        }

        if (!checkingUpdate && !baseLoader.isLoading()) {
            traceId = RouteUploader.newTraceId();
            checkingUpdate = true;
            lastCheckTime = System.currentTimeMillis();
            HttpRequestHelper helper = new HttpRequestHelper(context);
            String url = AppInfo.getApiHost() + "/api/v1/common/ajx/update/web";
            HashMap<String, Object> params = new HashMap<>();
            buildCheckParams(params);
            JSONObject packages = (JSONObject) params.get("packages");
            // An empty package map leaves nothing to compare, so the request is skipped and
            // checkingUpdate is cleared here, since no response will arrive to clear it.
            if (packages == null || packages == JSONObject.NULL || "{}".equals(packages.toString())) {
                checkingUpdate = false;
                sendStateMessage("1");
                return;
            }
            SdkLogger.getInstance().debug("Ajx3UpgradeManager checkUpgrade bodyParams : " + params, null);
            ArrayList<String> headers = new ArrayList<>();
            headers.add("_yy_eid");
            headers.add("_yy_ts");
            headers.add("channel");
            helper.send(url, params, headers, false, new HttpRequestHelper.ResponseCallback() {
                @Override
                public void onResponse(int code, int responseCode, String msg, String data) {
                    checkingUpdate = false;
                    SdkLogger.getInstance().debug("Ajx3UpgradeManager checkUpgrade response :  httpCode: " + code + "\t msg: " + msg, null);
                    if (code == 200) {
                        try {
                            JSONObject rsp = new JSONObject(msg);
                            serverTimestamp = rsp.optLong("ts");
                            serverElapsedTime = SystemClock.elapsedRealtime();
                            String pkgs = rsp.optString("data");
                            baseLoader.parseRemote(pkgs, false);
                            JSONObject uploadParams = RouteUploader.buildPayload(pkgs, true, false);
                            RouteUploader.reportDetail(16,
                                    0, "check update for bundle update", false, traceId, uploadParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                            sendStateMessage("1");
                        }
                    } else {
                        sendStateMessage("1");
                        RouteUploader.report(11, -1, "check update error ", false, traceId);
                    }
                }
            });
        }
    }

    public List<String> getPatchList() {
        return patchList;
    }

    /**
     * Hands each queued patch path to the engine and reads a boolean from the returned parcel
     * after rewinding it. When patch i fails, every PatchInfo in group i is applied at once in new
     * mode and reverted otherwise. Both lists are cleared afterwards, whatever the outcomes.
     */
    public void applyPatches() {
        List<String> patches = patchList;
        if (patches == null || patches.size() <= 0) return;
        for (int i = 0; i < patchList.size(); i++) {
            Parcel parcel = AjxFileInfo.addPatchList(patchList.get(i));
            parcel.reset();
            boolean applied = parcel.readBoolean();
            SdkLogger.log("native", "ajx_effect",
                    "热生效资源追加执行状态: " + (applied ? "成功" : "失败"));
            if (!applied) {
                List<List<PatchInfo>> bundles = patchBundles;
                if (bundles != null && bundles.size() > 0
                        && patchBundles.get(i) != null && patchBundles.get(i).size() > 0) {
                    for (PatchInfo info : patchBundles.get(i)) {
                        if (AjxBundleUtils.isNewMode()) {
                            info.applyNow();
                        } else {
                            info.revert();
                        }
                    }
                }
            }
        }
        clearPatches();
    }

    public void clearPatches() {
        patchList.clear();
        patchBundles.clear();
    }

    /**
     * Fills the base-set request with the engine version and a packages object that maps each name
     * to its current and base version; new mode uses buildDiffParams instead. With no entries it
     * sends an empty packages object, which checkUpgrade treats as nothing to check. Entries whose
     * stored name differs from the list name are left out.
     */
    public final void buildCheckParams(Map<String, Object> map) {
        String engineVer = TextUtils.isEmpty(engineVersion) ? readEngineVersion() : engineVersion;
        if (AjxBundleUtils.isNewMode()) {
            buildDiffParams(map);
            return;
        }
        JSONObject packages = new JSONObject();
        if (bundleMap.size() <= 0 || bundleNames.size() <= 0) {
            map.put("engine", engineVer);
            map.put("packages", new JSONObject());
            return;
        }

        for (String name : bundleNames) {
            if (TextUtils.isEmpty(name)) continue;
            BundleEntry entry = bundleMap.get(name);
            if (entry == null) continue;
            if (name.equals(entry.name)) {
                JSONObject versionObj = new JSONObject();
                try {
                    versionObj.put("current", entry.currentVersion());
                    versionObj.put("base", entry.baseVersion());
                    packages.put(name, versionObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The computed version is cached, so readEngineVersion runs only while engineVersion is
        // empty.
        if (TextUtils.isEmpty(engineVersion)) {
            engineVersion = engineVer;
        }
        map.put("engine", engineVersion);
        map.put("packages", packages);
    }

    /**
     * Fills the diff request and returns true when a full fetch is needed: no diff entries, an
     * invalid base folder, an invalid tenant switch key or a stale folder. The last two also wipe
     * all folders first; in every true case app state is reset and empty packages go out with the
     * tenant id. Otherwise each entry sends its stored versions when the base folder matches this
     * engine, or else the version on disk and the base version looked up from its file name, and
     * the method returns false.
     */
    public final boolean buildDiffParams(Map<String, Object> map) {
        String engineVer = TextUtils.isEmpty(engineVersion) ? readEngineVersion() : engineVersion;
        String switchKey = SwitchStore.getSwitchKey(context, AppInfo.getTenantId());
        boolean tenantInvalid = AjxBundleUtils.isTenantInvalid(switchKey);
        boolean staleDir = AjxBundleUtils.hasStaleDir(getBaseDir());
        if (diffBundleMap.size() <= 0 || diffBundleNames.size() <= 0
                || !AjxBundleUtils.isDirValid(getBaseDir()) || tenantInvalid || staleDir) {
            if (tenantInvalid || staleDir) {
                clearAllDirs();
            }
            AppInfo.resetState();
            map.put("engine", engineVer);
            map.put("packages", new JSONObject());
            map.put("tenantId", AppInfo.getTenantId());
            return true;
        }

        JSONObject packages = new JSONObject();
        HashMap<String, String> diskVersions = readDiffVersions();
        for (String name : diffBundleNames) {
            if (TextUtils.isEmpty(name)) continue;
            BundleEntry entry = diffBundleMap.get(name);
            if (entry == null) continue;
            if (name.equals(entry.name)) {
                JSONObject versionObj = new JSONObject();
                try {
                    if (AjxBundleUtils.isSameEngine(getInstance().getBaseDir(), context)) {
                        versionObj.put("current", entry.currentVersion());
                        versionObj.put("base", entry.baseVersion());
                    } else {
                        String current = "";
                        if (diskVersions.size() > 0) {
                            current = diskVersions.get(entry.name);
                        }
                        versionObj.put("current", current);
                        String base;
                        base = "";
                        if (AjxBundleUtils.getBaseVersion(entry.fileName, entry.name) != null) {
                            base = AjxBundleUtils.getBaseVersion(entry.fileName, entry.name);
                        }
                        versionObj.put("base", base);
                    }
                    packages.put(name, versionObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Unlike buildCheckParams, an empty engine version here falls back to the SwitchStore
        // value instead of the asset one.
        if (TextUtils.isEmpty(engineVersion)) {
            engineVersion = SwitchStore.getEngineVersion(context);
        }
        map.put("engine", engineVersion);
        map.put("packages", packages);
        map.put("tenantId", AppInfo.getTenantId());
        return false;
    }

    /**
     * Abandons the base download: it reports the cancel, drops the listener without notifying it,
     * and cancels loader work and the request; unlike cancelLoad, it leaves requestCall set.
     */
    public void cancelLoading() {
        RouteUploader.report(13, 0, "web ajx loading cancel", true, traceId);
        loadingListener = null;
        baseLoader.cancelAll();
        if (requestCall != null && !requestCall.isCancelled()) {
            requestCall.cancel();
        }
    }

    /**
     * Applies a server interval to an existing base entry. An interval of -10000 means no new
     * value, and unknown names are ignored rather than added.
     */
    public void updateBundleTimeout(PatchInfo info) {
        if (info == null) {
            return;
        }
        if (TextUtils.isEmpty(info.name)) {
            return;
        }
        if (info.checkInterval == -10000L) {
            return;
        }
        BundleEntry entry = bundleMap.get(info.name);
        if (entry != null) {
            entry.checkInterval = info.checkInterval;
        }
    }

    /**
     * Diff-set counterpart of cancelLoad.
     */
    public void cancelDiffLoad() {
        diffLoader.stop();
        if (requestCall != null && !requestCall.isCancelled()) {
            requestCall.cancel();
            requestCall = null;
        }
        refreshDiffFilesAndSave();
    }

    /**
     * Diff-set counterpart of cancelLoading; it also clears the loader's paused state before
     * cancelling.
     */
    public void cancelDiffLoading() {
        RouteUploader.report(13, 0, "web ajx loading cancel", true, traceId);
        loadingListener = null;
        diffLoader.setPaused(false);
        diffLoader.cancelAll();
        if (requestCall != null && !requestCall.isCancelled()) {
            requestCall.cancel();
        }
    }

    /**
     * Diff-set counterpart of updateBundleTimeout.
     */
    public void updateDiffBundleTimeout(PatchInfo info) {
        if (info == null) {
            return;
        }
        if (TextUtils.isEmpty(info.name)) {
            return;
        }
        if (info.checkInterval == -10000L) {
            return;
        }
        BundleEntry entry = diffBundleMap.get(info.name);
        if (entry != null) {
            entry.checkInterval = info.checkInterval;
        }
    }

    /**
     * Empties cpTmpDir and keeps the folder itself.
     */
    public final void clearTmpDir() {
        File[] files = cpTmpDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    FileHelper.deleteDirectory(file);
                }
            }
        }
    }

    /**
     * Empties tmpDir and keeps the folder itself; resets and clearBundleDir call it.
     */
    public final void clearDiffTmpDir() {
        File[] files = tmpDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    FileHelper.deleteDirectory(file);
                }
            }
        }
    }

    /**
     * Each listed base entry prepares its files against diffDir; names without an entry are
     * skipped.
     */
    public final void refreshBundleFiles() {
        Iterator<String> iterator = this.bundleNames.iterator();
        while (iterator.hasNext()) {
            BundleEntry entry = this.bundleMap.get(iterator.next());
            if (entry != null) {
                entry.prepareFiles(this.diffDir.getAbsolutePath());
            }
        }
    }

    /**
     * Same for the diff entries, which share diffDir with the base set.
     */
    public final void refreshDiffFiles() {
        Iterator<String> iterator = this.diffBundleNames.iterator();
        while (iterator.hasNext()) {
            BundleEntry entry = this.diffBundleMap.get(iterator.next());
            if (entry != null) {
                entry.prepareFiles(this.diffDir.getAbsolutePath());
            }
        }
    }

    /**
     * Turns the delayed state messages into engine notifications.
     */
    public static class UpgradeMessageHandler extends Handler {
        public UpgradeMessageHandler(Ajx3UpgradeManager upgradeManager) {
            new WeakReference<>(upgradeManager);
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            try {
                JSONObject json = new JSONObject();
                json.put("type", message.obj.toString());
                json.put("downloadVersion", Ajx3UpgradeManager.getDownloadVersion());
                if (TextUtils.equals("2", message.obj.toString())) {
                    SdkLogger.log("native", "ajx_effect", "资源下载完成状态已同步ajx: " + message.obj.toString());
                }
                Ajx.getInstance().postModuleMessageToAjx("download_patch_state", json.toString());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * finishStart calls exactly one of these per call: onReady on success, or onError when the
     * saved config has no productId or holds another tenant's eid.
     */
    public interface StartCallback {
        void onReady();

        void onError();
    }

    /**
     * Receives null when the check could not start because diff work was pending, and otherwise a
     * result that is zero-filled on failure.
     */
    public interface CheckCallback {
        void onCheckResult(BundleResultInfo resultInfo);
    }

    /**
     * onDownloadResult or onDiffResult notifies it once and then discards it.
     */
    public interface LoadListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * Status values sent by reCheckUpgrade: 2 for nothing to fetch with a ready base, 3 for
     * failure, 4 for downloads needed with sizes filled in.
     */
    public interface UpdateResultCallback {
        void onUpdateResult(BundleResultInfo resultInfo, int status);
    }
}
