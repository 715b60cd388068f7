package unnamed;

import android.content.Context;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.bridarel.passenger.R;

import java.util.List;

public class AppModules implements NetModule, AjxModule, ImageModule {

    private final Context context;

    public AppModules(Context context) {
        this.context = context;
    }

    @Override
    public int getToastLayoutId() {
        return R.layout.custom_toast;
    }

    @Override
    public String getAppKey() {
        // Read from string resources, so each build's resources decide the key.
        return context.getString(R.string.app_key);
    }

    @Override
    public void requestRoute(String routeParam, IAjxContext ajxContext, List<AjxShareHost> items, RouteCallback callback) {
        // The overlay is added to items before it is initialised, so the caller's list holds it
        // whatever onMapPageInit does.
        RouteMapOverlay overlay = new RouteMapOverlay();
        items.add(overlay);
        overlay.onMapPageInit(routeParam, ajxContext, MapBridge.getInstance().getAMap(), callback);
    }

    @Override
    public void setOrderState(int orderState) {
    }
}
