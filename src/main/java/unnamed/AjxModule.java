package unnamed;

import com.autonavi.minimap.ajx3.context.IAjxContext;

import java.util.List;

public interface AjxModule extends AjxBase {

    String getAppKey();

    /**
     * Implementations may add hosts to items; AppModules adds its route overlay there.
     */
    void requestRoute(String routeParam, IAjxContext context, List<AjxShareHost> items, RouteCallback callback);
}
