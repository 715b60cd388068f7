package unnamed;

/**
 * After the engine changed its bundles: the bundle records it was started with are written out.
 */
public class SyncHelper {

    public static void sync() {
        PrefStore.prefs().applyChanges();
    }
}
