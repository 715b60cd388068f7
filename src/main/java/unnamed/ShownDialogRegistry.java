package unnamed;

import android.app.Dialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShownDialogRegistry {

    public static final ShownDialogRegistry instance = new ShownDialogRegistry();
    public final List<WeakReference<Dialog>> dialogs = new ArrayList<>();

    public static ShownDialogRegistry getInstance() {
        return instance;
    }

    public synchronized void register(WeakReference<Dialog> dialog) {
        dialogs.add(dialog);
    }

    /**
     * Removes every entry for this dialog and, along the way, any entry whose dialog was already
     * collected.
     */
    public synchronized void unregister(WeakReference<Dialog> dialog) {
        for (Iterator<WeakReference<Dialog>> it = dialogs.iterator(); it.hasNext(); ) {
            Dialog shown = it.next().get();
            if (shown == null || shown == dialog.get()) {
                it.remove();
            }
        }
    }
}
