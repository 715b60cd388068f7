package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps each order id to its page. Registering an id again replaces the earlier page.
 */
public class OrderStateManager {
    private static final OrderStateManager instance = new OrderStateManager();
    /**
     * ConcurrentHashMap rejects null keys and values with NullPointerException.
     */
    public final Map<String, BaseNaviPage> listeners = new ConcurrentHashMap<>();

    public static OrderStateManager getInstance() {
        return instance;
    }

    public void addOrderStateListener(String orderId, BaseNaviPage page) {
        listeners.put(orderId, page);
    }

    public DriverNavigator getNavigator(String orderId) {
        BaseNaviPage page = listeners.get(orderId);
        return page instanceof DriverNavigator ? (DriverNavigator) page : null;
    }

    public void removeOrderStateListener(String orderId) {
        listeners.remove(orderId);
    }

    /**
     * Returns false when no page is registered for the id, and in that case the status is not
     * delivered.
     */
    public boolean notifyOrderStatus(String orderId, int status) {
        BaseNaviPage page = listeners.get(orderId);
        if (page == null) {
            return false;
        }
        page.onOrderStatusChanged(status);
        return true;
    }
}
