package unnamed;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.sctx.SCTXNaviView;

/**
 * The map view of the activity that holds the pages, with its map, and the SCTX navigation view over it
 * (made when first asked for, in the activity's navigation container): switched between the map (0) and the
 * navigation (1), it tells its listener how that went.
 */
public class NaviViewWrapper {
    public final AMap map;
    public SCTXNaviView naviView;
    public NaviListener listener;
    public boolean roadNameShown = true;

    public NaviViewWrapper(AMap map) {
        this.map = map;
    }

    public AMap getMap() {
        return map;
    }

    public SCTXNaviView getNaviView() {
        if (naviView == null) {
            naviView = new SCTXNaviView(AppContext.getContext());
        }
        return naviView;
    }

    public View getView() {
        return getNaviView();
    }

    public void setOptions(MapViewHolder holder) {
        getNaviView().setSCTXNaviViewOptions(holder.getNaviViewOptions());
    }

    public void setNaviViewListener(NaviListener listener) {
        this.listener = listener;
    }

    public void switchViewMode(int mode) {
        int code = getNaviView().switchViewMode(mode);
        if (listener != null) {
            listener.onViewModeChange(code, mode);
        }
    }

    public void hideRoadNameContainer() {
        roadNameShown = false;
    }
}
