package unnamed;

import com.bailongma.ajx3.Ajx3Page;

import java.util.ArrayList;

/**
 * Dispatches page lifecycle events to the registered listeners.
 */
public class PageMonitor {
    private static final ArrayList<PageLifecycleListener> listeners = new ArrayList<>();

    /**
     * Keeps at most one listener per class, so a newer instance replaces the older one.
     */
    public static void addPageListener(PageLifecycleListener listener) {
        // the application adds its listener again each time it is created
        listeners.removeIf(l -> l.getClass() == listener.getClass());
        listeners.add(listener);
    }

    public static void pageCreated(Ajx3Page page) {
        // Iterates over a copy so a listener may add listeners during the callback.
        for (PageLifecycleListener l : new ArrayList<>(listeners)) {
            l.onPageCreated(page);
        }
    }

    public static void pageShown(Ajx3Page page) {
        for (PageLifecycleListener l : new ArrayList<>(listeners)) {
            l.onPageShown(page);
        }
    }

    public static void pageDestroyed(Ajx3Page page) {
        for (PageLifecycleListener l : new ArrayList<>(listeners)) {
            l.onPageDestroyed(page);
        }
    }
}
