package unnamed;

import android.text.TextUtils;

import com.autonavi.server.aos.serverkey;

/**
 * The host of the H5 admin service: the tenant config's h5Host (save_mult_cp), else the build's API host.
 */
public class ServerUrls {

    public static String getBaseUrl() {
        String host = new AppPreferences(AppPreferences.PrefFile.save_mult_cp).getString2("h5Host", "");
        return TextUtils.isEmpty(host) ? serverkey.getHostAosLog() : host;
    }
}
