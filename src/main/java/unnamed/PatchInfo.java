package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * Data for one downloaded bundle patch, read from server JSON.
 */
public class PatchInfo {
    public String name;
    public String version;
    public String baseVersion;
    public String hash;
    public String env;
    public String url;
    public long size;
    public long checkInterval = -10000L; // seconds; -10000 when the server sent none
    public int flag; // 1 when the version differs from what the app had
    public File file;
    public String previousVersion = "";
    public String previousHash = "";

    public static PatchInfo fromJson(JSONObject json) {
        PatchInfo info = new PatchInfo();
        info.name = json.optString("name");
        info.version = json.optString("version");
        info.baseVersion = json.optString("base");
        info.hash = json.optString("hash");
        // A missing env reads as "all".
        info.env = json.optString("env", "all");
        info.url = json.optString("url");
        info.size = json.optLong("size");
        info.checkInterval = json.optLong("checkInterval", -10000L);
        return info;
    }

    /**
     * Moves the downloaded file over the bundle's base file. The diff version and stats change
     * only if the rename succeeds.
     */
    public void applyNow() {
        Ajx3UpgradeManager manager = Ajx3UpgradeManager.getInstance();
        BundleEntry entry = manager.bundleMap.get(name);
        // Falls back to the name plus ".ajx" when the bundle has no file name.
        String fileName = entry == null || TextUtils.isEmpty(entry.fileName) ? name + ".ajx" : entry.fileName;
        if (file.renameTo(new File(manager.getBaseDir(), fileName))) {
            BundleEntry.setDiffVersion(manager.getDiffDir(), name, "", "");
            if (entry != null) {
                entry.updateStats(version, "", "");
            }
            manager.refreshBundleFilesAndSave();
        }
    }

    /**
     * Deletes the download. The previous diff version comes back only if its file still exists,
     * and the check time is reset to 0.
     */
    public void revert() {
        Ajx3UpgradeManager manager = Ajx3UpgradeManager.getInstance();
        file.delete();
        boolean before = !TextUtils.isEmpty(previousVersion) && new File(manager.getDiffDir(), name + "/" + previousVersion + ".ajx").isFile();
        BundleEntry.setDiffVersion(manager.getDiffDir(), name, before ? previousVersion : "", previousHash);
        BundleEntry entry = manager.bundleMap.get(name);
        if (entry != null) {
            entry.updateStats(entry.baseVersion, before ? previousHash : "", before ? previousVersion : "");
            entry.lastCheckTime = 0;
        }
        manager.refreshBundleFilesAndSave();
    }
}
