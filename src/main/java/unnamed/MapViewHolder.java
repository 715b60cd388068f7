package unnamed;

import com.amap.sctx.RouteOverlayOptions;
import com.amap.sctx.SCTXNaviViewOptions;

/**
 * Holds one SCTXNaviViewOptions instance that every setter writes into directly.
 */
public class MapViewHolder {

    /**
     * These enums are not used by the int-based setters below.
     */
    public enum NaviAngleMode { CAR_UP, NORTH_UP }

    public enum MapTypeCode { NORMAL, SATELLITE, NIGHT }

    public final SCTXNaviViewOptions options = new SCTXNaviViewOptions();

    /**
     * Returns the same instance on every call, so later setter changes show through it.
     */
    public SCTXNaviViewOptions getNaviViewOptions() {
        return options;
    }

    public void bindRenderer(RouteOverlayOptions routeOptions) {
        options.routeOverlayOptions = routeOptions;
    }

    public void setDefaultViewEnabled(boolean enabled) {
        options.layoutVisible = enabled;
    }

    public void setTrafficLineEnabled(boolean enabled) {
        options.trafficLine = enabled;
    }

    public void setCrossDisplayEnabled(boolean enabled) {
        options.crossDisplay = enabled;
    }

    public void setCaptionMode(int mode) {
        options.naviMode = mode; // 0 car up, 1 north up
    }

    public void setViewMode(int mode) {
        options.dayNightMode = mode; // 11 auto, 12 day, 13 night
    }

    public void setAutoChangeZoom(boolean auto) {
        options.autoChangeZoom = auto;
    }
}
