package unnamed;

import android.content.Context;

public class SwitchStore {

    public static AppPreferences prefs() {
        return PrefStore.prefs();
    }

    /**
     * Each type has its own key, so a later check of the same type overwrites the earlier code.
     * Other types are left alone.
     */
    public static void recordVersionCheck(int type, Context context, int versionCode) {
        prefs().setInt("version_check_" + type, versionCode);
        SdkLogger.log("native", "oneAPP", "versionCheck " + type + ": " + versionCode);
    }

    /**
     * Only the code is kept. The result goes to the log and is not stored.
     */
    public static void reportStatus(int code, Context context, int result) {
        prefs().setInt("last_status", code);
        SdkLogger.log("native", "oneAPP", "status " + code + ": " + result);
    }

    public static String getPackages(Context context) {
        return prefs().getString("cp_packages", "");
    }

    public static void savePackages(Context context, String data) {
        prefs().storeString("cp_packages", data);
    }

    public static String readDiffNames(Context context) {
        return prefs().getString("diff_names", "");
    }

    public static void saveDiffNames(Context context, String names) {
        prefs().storeString("diff_names", names);
    }

    public static String readDiffInfo(Context context) {
        return prefs().getString("diff_info", "");
    }

    public static void saveDiffInfo(Context context, String info) {
        prefs().storeString("diff_info", info);
    }

    public static void saveDiffPendingNames(Context context, String names) {
        prefs().storeString("diff_pending_names", names);
    }

    public static void saveDiffPendingInfo(Context context, String info) {
        prefs().storeString("diff_pending_info", info);
    }

    public static void saveEngineBundleInfo(Context context, String info) {
        prefs().storeString("engine_bundle_info", info);
    }

    public static boolean getSwitchFlag(Context context) {
        return prefs().getBoolean("switch_flag", false);
    }

    /**
     * The current tenant is stored with the flag, so getSwitchKey can later tell which tenant set
     * it.
     */
    public static void setSwitchFlag(Context context, boolean flag) {
        prefs().setBoolean("switch_flag", flag);
        prefs().storeString("switch_tenant", AppInfo.getTenantId());
    }

    /**
     * Returns the tenant that setSwitchFlag stored. The given tenantId is only the fallback until
     * the flag has been set once.
     */
    public static String getSwitchKey(Context context, String tenantId) {
        return prefs().getString("switch_tenant", tenantId);
    }

    public static String getEngineVersion(Context context) {
        return prefs().getString("engine_version", "");
    }
}
