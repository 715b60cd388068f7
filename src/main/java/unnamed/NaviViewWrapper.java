package unnamed;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.sctx.SCTXNaviView;

/**
 * Wraps an AMap and a lazily created SCTXNaviView, and reports view mode switches to the listener.
 */
public class NaviViewWrapper {
    public final AMap map;
    public SCTXNaviView naviView;
    public NaviListener listener;

    public NaviViewWrapper(AMap map) {
        this.map = map;
    }

    public AMap getMap() {
        return map;
    }

    /**
     * The view is built with the application context on first use, and the same instance is reused
     * afterwards.
     */
    public SCTXNaviView getNaviView() {
        if (naviView == null) {
            naviView = new SCTXNaviView(AppContext.getContext());
        }
        return naviView;
    }

    public View getView() {
        return getNaviView();
    }

    /**
     * holder must not be null. Calling this also creates the navi view if it does not exist yet.
     */
    public void setOptions(MapViewHolder holder) {
        getNaviView().setSCTXNaviViewOptions(holder.getNaviViewOptions());
    }

    public void setNaviViewListener(NaviListener listener) {
        this.listener = listener;
    }

    public void switchViewMode(int mode) { // 0 the map, 1 navigation
        // The listener is told the returned code whatever it is, so it must check for 0 itself.
        int code = getNaviView().switchViewMode(mode);
        if (listener != null) {
            listener.onViewModeChange(code, mode);
        }
    }

    public void hideRoadNameContainer() {
    }
}
