package unnamed;

import android.content.Context;

public class StartedVersion {
    public static boolean started;

    public static void markStarted(Context context) {
        started = true;
        PrefStore.prefs().setInt("started_version", AppVersion.getVersionCode());
    }

    /**
     * True when the stored start version differs from this build. With nothing stored, the current
     * code is the default, so a fresh install gives false.
     */
    public static boolean needsUpgrade() {
        return PrefStore.prefs().getInt("started_version", AppVersion.getVersionCode()) != AppVersion.getVersionCode();
    }

    public static boolean isAllowed() {
        return !started;
    }
}
