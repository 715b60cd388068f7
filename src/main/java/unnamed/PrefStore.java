package unnamed;

import android.content.Context;

/**
 * Reads and writes values in the "ajx3_upgrade" preferences.
 */
public class PrefStore {
    public static final String FILE = "ajx3_upgrade";

    /**
     * Makes a new AppPreferences object on every call.
     */
    public static AppPreferences prefs() {
        return new AppPreferences(FILE);
    }

    /**
     * A missing key reads as "" here and in the other string readers.
     */
    public static String readBundleInfo(Context context) {
        return prefs().getString("bundle_info", "");
    }

    public static void saveBundleInfo(Context context, String info) {
        prefs().storeString("bundle_info", info);
    }

    public static String readBundleNames(Context context) {
        return prefs().getString("bundle_names", "");
    }

    public static void saveBundleNames(Context context, String names) {
        prefs().storeString("bundle_names", names);
    }

    public static void savePendingNames(Context context, String names) {
        prefs().storeString("pending_names", names);
    }

    public static void savePendingInfo(Context context, String info) {
        prefs().storeString("pending_info", info);
    }

    /** @throws ClassCastException when an old version kept the version as text (readLegacyVersion) */
    public static int readVersionCode(Context context) {
        return prefs().getInt("version_code", 0);
    }

    /**
     * Same key as readVersionCode, read as text, with "0" when missing.
     */
    public static String readLegacyVersion(Context context) {
        return prefs().getString("version_code", "0");
    }

    /**
     * Stored as an int, so readVersionCode can read it afterwards.
     */
    public static void saveVersionCode(Context context, int code) {
        prefs().setInt("version_code", code);
    }

    public static String readVersionName(Context context) {
        return prefs().getString("version_name", "");
    }

    public static void saveVersionName(Context context, String name) {
        prefs().storeString("version_name", name);
    }

    public static void saveEngineVersion(Context context, String version) {
        prefs().storeString("engine_version", version);
    }

    public static String readRemoteBundle(Context context) {
        return prefs().getString("remote_bundles", "");
    }

    public static void saveRemoteBundle(Context context, String data) {
        prefs().storeString("remote_bundles", data);
    }
}
