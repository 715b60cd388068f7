package unnamed;

import android.text.TextUtils;

import com.autonavi.server.aos.serverkey;

/**
 * The tenant the app runs for and the API host its bundle checks go to: the host of the tenant's app config
 * (save_mult_cp, written when the engine runs the tenant's bundles), else the build's host.
 */
public class AppInfo {

    public static String getTenantId() {
        return serverkey.getYYEid();
    }

    public static String getApiHost() {
        String host = new AppPreferences(AppPreferences.PrefFile.save_mult_cp).getString2("serverHost", "");
        return TextUtils.isEmpty(host) ? serverkey.getHostAosLog() : host;
    }

    /** The tenant the server knows the app under (the tenant config's eid), else the build's tenant. */
    public static String getHeaderEid() {
        String eid = new AppPreferences(AppPreferences.PrefFile.save_mult_cp).getString2("eid", "");
        return TextUtils.isEmpty(eid) ? getTenantId() : eid;
    }

    /** Drops the tenant config: its bundles are fetched again and bring it anew. */
    public static void resetState() {
        AppPreferences prefs = new AppPreferences(AppPreferences.PrefFile.save_mult_cp);
        for (String key : new String[]{"serverHost", "h5Host", "connectionHost", "eid", "productId"}) {
            prefs.removeKey(key);
        }
    }
}
