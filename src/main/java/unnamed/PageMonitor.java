package unnamed;

import com.bailongma.ajx3.Ajx3Page;

import java.util.ArrayList;

/**
 * Tells the listeners when a script page is created, shown (opened, or back on top) and destroyed.
 */
public class PageMonitor {
    private static final ArrayList<PageLifecycleListener> listeners = new ArrayList<>();

    /**
     * A listener of a class already added takes its place (the application adds its own again each time it is created).
     */
    public static void addPageListener(PageLifecycleListener listener) {
        listeners.removeIf(l -> l.getClass() == listener.getClass());
        listeners.add(listener);
    }

    public static void pageCreated(Ajx3Page page) {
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
