package unnamed;

import android.text.TextUtils;

import com.autonavi.server.aos.serverkey;

public class ServerUrls {

    public static String getBaseUrl() {
        // A non-empty stored h5Host overrides the default log host.
        String host = new AppPreferences(AppPreferences.PrefFile.save_mult_cp).getString("h5Host", "");
        return TextUtils.isEmpty(host) ? serverkey.getHostAosLog() : host;
    }
}
