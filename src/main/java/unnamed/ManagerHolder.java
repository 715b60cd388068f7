package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ManagerHolder {
    private static final ManagerHolder instance = new ManagerHolder();
    private final List<AjxShareHost> items = new ArrayList<>();

    public static ManagerHolder getInstance() {
        return instance;
    }

    /**
     * Returns the live shared list, not a copy, with no synchronization.
     */
    public List<AjxShareHost> getItems() {
        return items;
    }
}
