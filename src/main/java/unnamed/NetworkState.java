package unnamed;

import android.content.Context;

/**
 * The Ajx engine's start record: the app version that last started it. An app that was updated since needs its
 * bundles set up again; a base folder of its own may be set up again until the engine first starts.
 */
public class NetworkState {
    public static boolean started;

    public static void markStarted(Context context) {
        started = true;
        PrefStore.prefs().setInt("started_version", AppVersion.getVersionCode());
    }

    public static boolean needsUpgrade() {
        return PrefStore.prefs().getInt2("started_version", AppVersion.getVersionCode()) != AppVersion.getVersionCode();
    }

    public static boolean isAllowed() {
        return !started;
    }
}
