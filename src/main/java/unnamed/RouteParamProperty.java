/*
 * Map view property that stores a "routeParam" attribute and requests a route into a shared item
 * list; other keys go to the base property.
 */
package unnamed;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.bailongma.ajx3.views.AjxSMapView;

public class RouteParamProperty extends BaseProperty<AjxSMapView> {

    public String routeParam;

    public RouteParamProperty(AjxSMapView ajxView, IAjxContext context) {
        super(ajxView, context);
    }

    public String getRouteParam() {
        return routeParam;
    }

    @Override
    public void updateAttribute(String key, Object value) {
        switch (key) {
            case "routeParam":
                // The value must be a String, or the cast throws. The shared list is cleared
                // before the request refills it; when getItems returns null, the clear is skipped
                // and null is passed on.
                routeParam = (String) value;
                if (ManagerHolder.getInstance().getItems()!= null) {
                    ManagerHolder.getInstance().getItems().clear();
                }
                ModuleRegistry.getInstance().getStorageModule().requestRoute(routeParam, mAjxContext, ManagerHolder.getInstance().getItems(), new RouteCallback() {


                });
                break;
            default:
                super.updateAttribute(key, value);
                break;
        }
    }
}
