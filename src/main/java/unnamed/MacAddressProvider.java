package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.autonavi.amap.app.AMapAppGlobal;

public class MacAddressProvider {

    public static String getMacAddress() {
        WifiManager wifi = (WifiManager) AMapAppGlobal.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        // Never null: returns an empty string when the Wi-Fi service, the connection info or the
        // address is missing.
        return mac == null ? "" : mac;
    }
}
