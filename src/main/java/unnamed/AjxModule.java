package unnamed;

import com.autonavi.minimap.ajx3.context.IAjxContext;

import java.util.List;

/**
 * The storage module: the app's key; the routes map pages ask for.
 */
public interface AjxModule extends AjxBase {

    String getAppKey();

    /**
     * Draws the route a map page's routeParam describes on the map, by a drawer it adds to the items.
     */
    void requestRoute(String routeParam, IAjxContext context, List<AjxShareHost> items, RouteCallback callback);
}
