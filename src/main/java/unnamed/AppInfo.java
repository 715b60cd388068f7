package unnamed;

import android.text.TextUtils;

import com.autonavi.server.aos.serverkey;

public class AppInfo {

    public static String getTenantId() {
        return serverkey.getYYEid();
    }

    /**
     * An empty stored host counts as unset and falls back to the built-in log host.
     */
    public static String getApiHost() {
        String host = new AppPreferences(AppPreferences.PrefFile.save_mult_cp).getString("serverHost", "");
        return TextUtils.isEmpty(host) ? serverkey.getHostAosLog() : host;
    }

    public static String getHeaderEid() {
        String eid = new AppPreferences(AppPreferences.PrefFile.save_mult_cp).getString("eid", "");
        // An empty stored eid counts as unset and falls back to the tenant id.
        return TextUtils.isEmpty(eid) ? getTenantId() : eid;
    }

    /**
     * After removal, getApiHost and getHeaderEid return their built-in fallbacks.
     */
    public static void resetState() {
        AppPreferences prefs = new AppPreferences(AppPreferences.PrefFile.save_mult_cp);
        for (String key : new String[]{"serverHost", "h5Host", "connectionHost", "eid", "productId"}) {
            prefs.removeKey(key);
        }
    }
}
