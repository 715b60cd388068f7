package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.autonavi.amap.app.AMapAppGlobal;

public class AppVersion {

    /**
     * On lookup failure an empty PackageInfo is returned, so callers get version code 0.
     */
    private static PackageInfo packageInfo() {
        Context context = AMapAppGlobal.getApplication();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return new PackageInfo();
        }
    }

    public static String getVersionName() {
        // String.valueOf turns a missing versionName into the text "null", not a null reference.
        return String.valueOf(packageInfo().versionName);
    }

    public static String getAppVersion() {
        return String.valueOf(getVersionCode());
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId() {
        // Settings.Secure.ANDROID_ID differs per app signing key and per user on newer Android
        // releases, and changes after a factory reset.
        return Settings.Secure.getString(AMapAppGlobal.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
