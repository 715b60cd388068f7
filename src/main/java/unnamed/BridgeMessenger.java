package unnamed;

import com.amap.sctx.RouteOverlayOptions;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

/**
 * Process-wide holder of the current JS callback and navigation objects. Each setter replaces the
 * old value.
 */
public class BridgeMessenger {
    private static BridgeMessenger instance;
    public JsFunctionCallback callback;
    public DriverNavigator navigator;
    public NaviViewWrapper naviView;
    public RouteOverlayOptions overlayHelper;

    public static synchronized BridgeMessenger getInstance() {
        if (instance == null) {
            instance = new BridgeMessenger();
        }
        return instance;
    }

    public void send(String message) { // {"type":N,"data":{...}}
        // Messages are dropped while no callback is set.
        if (callback != null) {
            callback.callback(message);
        }
    }

    public void setNavigator(DriverNavigator navigator) {
        this.navigator = navigator;
    }

    public void setNaviView(NaviViewWrapper naviView) {
        this.naviView = naviView;
    }

    public void setOverlayHelper(RouteOverlayOptions overlayHelper) {
        this.overlayHelper = overlayHelper;
    }
}
