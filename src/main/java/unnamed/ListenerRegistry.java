package unnamed;

import android.app.Dialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The dialogs now showing: a BaseDialog comes in when shown and leaves when dismissed.
 */
public class ListenerRegistry {

    public static final ListenerRegistry instance = new ListenerRegistry();
    public final List<WeakReference<Dialog>> dialogs = new ArrayList<>();

    public static ListenerRegistry getInstance() {
        return instance;
    }

    public synchronized void register(WeakReference<Dialog> dialog) {
        dialogs.add(dialog);
    }

    /** Drops the entries of the same dialog (and those already collected). */
    public synchronized void unregister(WeakReference<Dialog> dialog) {
        for (Iterator<WeakReference<Dialog>> it = dialogs.iterator(); it.hasNext(); ) {
            Dialog shown = it.next().get();
            if (shown == null || shown == dialog.get()) {
                it.remove();
            }
        }
    }
}
