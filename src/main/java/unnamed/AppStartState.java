package unnamed;

import android.content.SharedPreferences;

import com.autonavi.amap.app.AMapAppGlobal;

public class AppStartState {
    private static Boolean firstStart;

    /**
     * True only on the first call after install or data clearing. The answer is cached, so every
     * later call in the same process repeats it.
     */
    public static synchronized boolean isFirstStart() {
        if (firstStart == null) {
            SharedPreferences prefs = AMapAppGlobal.getApplication().getSharedPreferences("app_start", 0);
            firstStart = !prefs.getBoolean("started", false);
            // apply() writes asynchronously; the cached field covers reads in this process
            // meanwhile.
            prefs.edit().putBoolean("started", true).apply();
        }
        return firstStart;
    }
}
