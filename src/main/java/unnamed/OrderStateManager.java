package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The order maps of the open pages (the passenger's map, the driver's navigation) by order id: an order's new status from the page goes to its map, until
 * the order ends.
 */
public class OrderStateManager {
    private static final OrderStateManager instance = new OrderStateManager();
    public final Map<String, BaseNaviPage> listeners = new ConcurrentHashMap<>();

    public static OrderStateManager getInstance() {
        return instance;
    }

    public void addOrderStateListener(String orderId, BaseNaviPage page) {
        listeners.put(orderId, page);
    }

    /**
     * @return the driver's navigation of that order, if one is open
     */
    public DriverNavigator getNavigator(String orderId) {
        BaseNaviPage page = listeners.get(orderId);
        return page instanceof DriverNavigator ? (DriverNavigator) page : null;
    }

    public void removeOrderStateListener(String orderId) {
        listeners.remove(orderId);
    }

    /**
     * @return whether a map of that order heard it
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
