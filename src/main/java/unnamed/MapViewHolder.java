package unnamed;

import com.amap.sctx.RouteOverlayOptions;
import com.amap.sctx.SCTXNaviViewOptions;

/**
 * How the SCTX navigation view shows the driver's navigation: its default views, the route's look, traffic
 * line, junction pictures, caption (0 car up, 1 north up), day/night view mode (11 auto, 12 day, 13 night)
 * and automatic zoom; the SCTX view's options travel with it.
 */
public class MapViewHolder {

    public enum NaviAngleMode { CAR_UP, NORTH_UP }

    public enum MapTypeCode { NORMAL, SATELLITE, NIGHT }

    public final SCTXNaviViewOptions options = new SCTXNaviViewOptions();
    public RouteOverlayOptions routeOptions;
    public boolean defaultViewEnabled = true;
    public boolean trafficLineEnabled;
    public boolean crossDisplayEnabled = true;
    public int captionMode;
    public int viewMode = 11;
    public boolean autoChangeZoom;

    public SCTXNaviViewOptions getNaviViewOptions() {
        return options;
    }

    public void bindRenderer(RouteOverlayOptions routeOptions) {
        this.routeOptions = routeOptions;
    }

    public void setDefaultViewEnabled(boolean enabled) {
        defaultViewEnabled = enabled;
    }

    public void setTrafficLineEnabled(boolean enabled) {
        trafficLineEnabled = enabled;
    }

    public void setCrossDisplayEnabled(boolean enabled) {
        crossDisplayEnabled = enabled;
    }

    public void setCaptionMode(int mode) {
        captionMode = mode;
    }

    public void setViewMode(int mode) {
        viewMode = mode;
    }

    public void setAutoChangeZoom(boolean auto) {
        autoChangeZoom = auto;
    }
}
