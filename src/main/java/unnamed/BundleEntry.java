package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Bookkeeping for one bundle: the shipped base version plus an optional newer version kept on disk
 * as diffDir/name/version.ajx and listed in diffDir/diff_version.json.
 */
public class BundleEntry {
    public final String name;
    public final String fileName;
    public final String env;
    /**
     * -1 is the default used both here and when parsing.
     */
    public long checkInterval = -1; // seconds; 0 every time, below 0 never
    public long lastCheckTime;
    public String version = "";
    public String baseVersion = "";
    public String hash = "";

    public BundleEntry(String name, String fileName, String env) {
        this.name = name;
        this.fileName = fileName;
        this.env = env;
    }

    /**
     * Null becomes "", so the isEmpty checks elsewhere never see null.
     */
    public void updateStats(String baseVersion, String hash, String version) {
        this.baseVersion = baseVersion == null ? "" : baseVersion;
        this.hash = hash == null ? "" : hash;
        this.version = version == null ? "" : version;
    }

    /**
     * With no diff version recorded, this falls back to the base version.
     */
    public String currentVersion() {
        return TextUtils.isEmpty(version) ? baseVersion() : version;
    }

    /**
     * An empty field is looked up from the shipped files on every call; the result is not stored.
     */
    public String baseVersion() {
        if (TextUtils.isEmpty(baseVersion)) {
            String shipped = AjxBundleUtils.getBaseVersion(fileName, name);
            return shipped == null ? "" : shipped;
        }
        return baseVersion;
    }

    public boolean isStale() {
        return TextUtils.isEmpty(version);
    }

    /**
     * The base version survives; only the diff files, their record and the version and hash are
     * cleared.
     */
    public void removeStaleFiles(String diffDir) {
        FileHelper.deleteDirectory(new File(diffDir, name));
        setDiffVersion(diffDir, name, "", "");
        updateStats(baseVersion, "", "");
    }

    /**
     * Reconciles the record with the disk. A listed version whose .ajx file is missing is
     * unlisted. Then every other file in diffDir/name is deleted: with version "3", files 2.ajx
     * and 3.ajx leave only 3.ajx.
     */
    public void prepareFiles(String diffDir) {
        JSONObject listed = diffVersions(diffDir).optJSONObject(name);
        String onDisk = listed == null ? "" : listed.optString("version");
        if (!onDisk.isEmpty() && !new File(diffDir, name + "/" + onDisk + ".ajx").isFile()) {
            onDisk = "";
            setDiffVersion(diffDir, name, "", "");
        }
        // A hash is kept only together with a version that is actually on disk.
        updateStats(baseVersion, listed == null || onDisk.isEmpty() ? "" : listed.optString("hash"), onDisk);
        File[] files = new File(diffDir, name).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (!files[i].getName().equals(onDisk + ".ajx")) {
                files[i].delete();
            }
        }
    }

    /**
     * Keys the array by name, so a later duplicate wins. A missing or bad file, or a bad entry,
     * stops parsing and keeps what was read so far.
     */
    public static JSONObject diffVersions(String diffDir) {
        JSONObject byName = new JSONObject();
        try {
            JSONArray listed = new JSONArray(AjxBundleUtils.readText(diffDir + "/diff_version.json"));
            for (int i = 0; i < listed.length(); i++) {
                byName.put(listed.getJSONObject(i).getString("name"), listed.getJSONObject(i));
            }
        } catch (Exception none) {
        }
        return byName;
    }

    /**
     * This is a static lock, so read-modify-write of the file is serialised across all entries. An
     * empty version only removes the name. Write failures are logged and dropped.
     */
    public static synchronized void setDiffVersion(String diffDir, String name, String version, String hash) {
        try {
            JSONObject byName = diffVersions(diffDir);
            byName.remove(name);
            if (!TextUtils.isEmpty(version)) {
                byName.put(name, new JSONObject().put("name", name).put("version", version).put("hash", hash));
            }
            JSONArray listed = new JSONArray();
            for (java.util.Iterator<String> names = byName.keys(); names.hasNext(); ) {
                listed.put(byName.get(names.next()));
            }
            AjxBundleUtils.writeText(listed.toString(), diffDir + "/diff_version.json");
        } catch (Exception e) {
            SdkLogger.getInstance().debug("BundleEntry diff_version.json not written", e);
        }
    }

    /**
     * The first entry without "name" or other bad data stops parsing; earlier entries stay in the
     * map. A missing env becomes "all", and a missing checkInterval becomes -1.
     */
    public static void parseInto(String info, HashMap<String, BundleEntry> map) {
        try {
            JSONArray entries = new JSONArray(info);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject json = entries.getJSONObject(i);
                BundleEntry entry = new BundleEntry(json.getString("name"), json.optString("fileName"), json.optString("env", "all"));
                entry.checkInterval = json.optLong("checkInterval", -1);
                entry.lastCheckTime = json.optLong("lastCheckTime");
                entry.updateStats(json.optString("baseVersion"), json.optString("hash"), json.optString("version"));
                map.put(entry.name, entry);
            }
        } catch (Exception e) {
            SdkLogger.getInstance().debug("BundleEntry bad bundle info: " + info, e);
        }
    }

    /**
     * Follows the order of names, writing each name once at its first position. Names with no
     * entry are skipped.
     */
    public static String serialize(List<String> names, HashMap<String, BundleEntry> map) {
        JSONArray entries = new JSONArray();
        for (String name : new LinkedHashSet<>(names)) {
            BundleEntry entry = map.get(name);
            if (entry == null) {
                continue;
            }
            try {
                entries.put(new JSONObject().put("name", entry.name).put("fileName", entry.fileName).put("env", entry.env)
                        .put("checkInterval", entry.checkInterval).put("lastCheckTime", entry.lastCheckTime)
                        .put("version", entry.version).put("baseVersion", entry.baseVersion).put("hash", entry.hash));
            } catch (Exception e) {
                SdkLogger.getInstance().debug("BundleEntry not serialized: " + name, e);
            }
        }
        return entries.toString();
    }
}
