package unnamed;

public class SyncHelper {

    /**
     * Applies pending changes of the shared preference store. This class holds no state of its
     * own.
     */
    public static void sync() {
        PrefStore.prefs().applyChanges();
    }
}
