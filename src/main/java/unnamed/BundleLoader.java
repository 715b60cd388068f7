package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads a queue of patches. The manager's diffLoader writes to baseDir/name.ajx and
 * bundle_info.json. Any other loader writes to diffDir/name/version.ajx and diff_version.json.
 */
public class BundleLoader {
    public final Context context;
    /**
     * Changed from the caller's thread and in finish, and iterated by getSizes.
     */
    public final List<PatchInfo> pending = new CopyOnWriteArrayList<>();
    public volatile boolean loading;
    public volatile boolean paused;
    public volatile long doneBytes;

    public BundleLoader(Context context) {
        this.context = context;
    }

    public boolean isDiff() {
        return Ajx3UpgradeManager.getInstance().diffLoader == this;
    }

    public static List<PatchInfo> parse(String data) {
        List<PatchInfo> offered = new ArrayList<>();
        try {
            JSONArray list = new JSONArray(data);
            for (int i = 0; i < list.length(); i++) {
                offered.add(PatchInfo.fromJson(list.getJSONObject(i)));
            }
        } catch (Exception e) {
            SdkLogger.getInstance().debug("BundleLoader bad offer: " + data, e);
        }
        return offered;
    }

    /**
     * The offer is saved only when it is fresh, so resumeLoad can replay it. Only bundles the
     * manager reports as pending and that shouldApply accepts are queued.
     */
    public void parseRemote(String data, boolean resumed) {
        Ajx3UpgradeManager manager = Ajx3UpgradeManager.getInstance();
        if (!resumed) {
            PrefStore.saveRemoteBundle(context, data);
        }
        pending.clear();
        for (PatchInfo info : parse(data)) {
            manager.updateBundleTimeout(info);
            if (manager.isDownloadPending(info.name) && AjxBundleUtils.shouldApply(info)) {
                pending.add(info);
            }
        }
        startLoad();
    }

    /**
     * Queues only; nothing starts. The offer is saved only if something applies, and otherwise ""
     * is saved.
     */
    public void checkRemote(String data, boolean resumed, BundleResultInfo result) {
        Ajx3UpgradeManager manager = Ajx3UpgradeManager.getInstance();
        pending.clear();
        for (PatchInfo info : parse(data)) {
            manager.updateDiffBundleTimeout(info);
            if (AjxBundleUtils.shouldApply(info)) {
                pending.add(info);
            }
        }
        if (!resumed) {
            SwitchStore.savePackages(context, pending.isEmpty() ? "" : data);
        }
        result.totalNumber = pending.size();
    }

    /**
     * Returns {sum of pending sizes, bytes read in the current run}. For example, pending sizes
     * 300 and 500 give 800.
     */
    public long[] getSizes() {
        long space = 0;
        for (PatchInfo info : pending) {
            space += info.size;
        }
        return new long[]{space, doneBytes};
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean hasTasks() {
        return loading || !pending.isEmpty();
    }

    public void resumeLoad() {
        parseRemote(PrefStore.readRemoteBundle(context), true);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void stop() {
        loading = false;
    }

    public void cancelAll() {
        stop();
        pending.clear();
        if (isDiff()) {
            SwitchStore.savePackages(context, "");
        } else {
            PrefStore.saveRemoteBundle(context, "");
        }
    }

    /**
     * Only one run at a time. With an empty queue, the diff loader reloads its saved packages.
     */
    public void startLoad() {
        final boolean diff = isDiff();
        if (loading) {
            return;
        }
        if (pending.isEmpty() && diff) {
            pending.addAll(parse(SwitchStore.getPackages(context)));
        }
        // This snapshot fixes the run's tasks; later changes to pending do not affect it.
        final List<PatchInfo> tasks = new ArrayList<>(pending);
        final Ajx3UpgradeManager manager = Ajx3UpgradeManager.getInstance();
        loading = true;
        paused = false;
        doneBytes = 0;
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final List<PatchInfo> done = new ArrayList<>();
                for (PatchInfo info : tasks) {
                    // Stop or pause takes effect between downloads. Downloads that already
                    // finished are still reported.
                    if (!loading || paused) {
                        break;
                    }
                    if (download(info, diff ? new File(manager.getBaseDir(), info.name + ".ajx")
                            : new File(manager.getDiffDir(), info.name + "/" + info.version + ".ajx"))) {
                        done.add(info);
                    }
                }
                // finish runs through TaskRunner.post, not on the download thread.
                TaskRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(manager, tasks, done, diff);
                    }
                });
            }
        });
    }

    public final void finish(Ajx3UpgradeManager manager, List<PatchInfo> tasks, List<PatchInfo> done, boolean diff) {
        // A run counts as complete only if it was not stopped and every task succeeded. Only then
        // is the saved offer cleared; otherwise it is kept for a resume.
        boolean all = loading && done.size() == tasks.size();
        loading = false;
        pending.removeAll(done);
        if (diff) {
            writeBundleInfo(manager, done);
            if (all) {
                SwitchStore.savePackages(context, "");
            }
            manager.onDiffResult(done, "2");
            return;
        }
        if (all) {
            PrefStore.saveRemoteBundle(context, "");
        }
        // Paths are joined with ";", for example "/d/a/2.ajx;/d/b/5.ajx".
        StringBuilder patch = new StringBuilder();
        for (PatchInfo info : done) {
            patch.append(patch.length() > 0 ? ";" : "").append(info.file.getAbsolutePath());
        }
        if (!done.isEmpty()) {
            manager.getPatchList().add(patch.toString());
            manager.getPatchBundles().add(done);
        }
        // applyPatches runs even when nothing was downloaded.
        manager.onDownloadResult(done);
        manager.applyPatches();
    }

    /**
     * Writes to a temp file in the cache and renames it only after the MD5 check. The finally
     * deletes the temp file on every path. Any failure returns false.
     */
    public final boolean download(PatchInfo info, File target) {
        File tmp = new File(context.getCacheDir(), "ajx_download_" + info.name);
        try (InputStream in = new URL(info.url).openStream(); OutputStream out = new FileOutputStream(tmp)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                md5.update(buffer, 0, n);
                doneBytes += n;
            }
            // Closed before hashing and renaming so all bytes are on disk; try-with-resources
            // closes it again.
            out.close();
            // The check is skipped when no hash is given. %032x keeps leading zeros so the
            // 32-digit comparison matches, and case is ignored.
            if (!TextUtils.isEmpty(info.hash) && !info.hash.equalsIgnoreCase(String.format("%032x", new BigInteger(1, md5.digest())))) {
                SdkLogger.log("native", "ajx_effect", "bundle " + info.name + " " + info.version + ": MD5 mismatch");
                return false;
            }
            target.getParentFile().mkdirs();
            if (!tmp.renameTo(target)) {
                return false;
            }
            info.file = target;
            BundleEntry entry = Ajx3UpgradeManager.getInstance().bundleMap.get(info.name);
            if (!isDiff()) {
                info.previousVersion = entry == null ? "" : entry.version;
                info.previousHash = entry == null ? "" : entry.hash;
                // Flag 0 means the downloaded version equals the current one; anything else,
                // including every diff-loader download, gets 1.
                info.flag = entry != null && info.version.equals(entry.currentVersion()) ? 0 : 1;
                // Recorded only once the file is in place, so prepareFiles keeps it.
                BundleEntry.setDiffVersion(Ajx3UpgradeManager.getInstance().getDiffDir(), info.name, info.version, info.hash);
            } else {
                info.flag = 1;
            }
            return true;
        } catch (Exception e) {
            SdkLogger.getInstance().debug("BundleLoader download of " + info.url + " failed", e);
            return false;
        } finally {
            tmp.delete();
        }
    }

    /**
     * Entries named like a finished patch are replaced and new ones appended. A new file gets
     * engineVersion. An interval of -10000 is stored as 3600. Nothing is written when the result
     * is empty.
     */
    public final void writeBundleInfo(Ajx3UpgradeManager manager, List<PatchInfo> done) {
        String path = manager.getBaseDir() + "/bundle_info.json";
        try {
            String old = AjxBundleUtils.readText(path);
            JSONObject info = old.isEmpty() ? new JSONObject().put("engineVersion", manager.readEngineVersion()) : new JSONObject(old);
            JSONArray bundles = info.optJSONArray("bundles") == null ? new JSONArray() : info.optJSONArray("bundles");
            JSONArray merged = new JSONArray();
            for (int i = 0; i < bundles.length(); i++) {
                boolean replaced = false;
                for (PatchInfo patch : done) {
                    replaced |= patch.name.equals(bundles.getJSONObject(i).optString("name"));
                }
                if (!replaced) {
                    merged.put(bundles.getJSONObject(i));
                }
            }
            for (PatchInfo patch : done) {
                merged.put(new JSONObject().put("name", patch.name).put("fileName", patch.name + ".ajx").put("env", patch.env)
                        .put("checkInterval", patch.checkInterval == -10000L ? 3600 : patch.checkInterval));
            }
            if (merged.length() > 0) {
                AjxBundleUtils.writeText(info.put("bundles", merged).toString(), path);
            }
        } catch (Exception e) {
            SdkLogger.getInstance().debug("BundleLoader bundle_info.json not written", e);
        }
    }
}
