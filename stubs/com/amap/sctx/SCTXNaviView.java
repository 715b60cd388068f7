// Stands in for AMap SCTX's com.amap.sctx.SCTXNaviView, the driver's navigation view: a plain layout holding
// the containers the app puts its own views in (navi_sdk_navi_container, navi_sdk_lbs_navi_middle_layout).
// Switched to navigation (1) it has its route manager start the navigation engine on the route; back to the
// map (0) it stops it.
package com.amap.sctx;

import android.content.Context;
import android.widget.RelativeLayout;

import com.autonavi.minimap.common.R;

public class SCTXNaviView extends RelativeLayout {
    public SCTXNaviViewOptions options = new SCTXNaviViewOptions();
    public DriverRouteManager routeManager;
    public int viewMode;
    public int showMode;
    public boolean resumed;

    public SCTXNaviView(Context context) {
        super(context);
        RelativeLayout middle = new RelativeLayout(context);
        middle.setId(R.id.navi_sdk_lbs_navi_middle_layout);
        addView(middle);
        RelativeLayout container = new RelativeLayout(context);
        container.setId(R.id.navi_sdk_navi_container);
        addView(container);
    }

    public void setSCTXNaviViewOptions(SCTXNaviViewOptions options) {
        this.options = options;
    }

    /**
     * 1 follows the car, 2 shows the whole route.
     */
    public void setNaviShowMode(int mode) {
        showMode = mode;
    }

    public void onResume() {
        resumed = true;
    }

    /**
     * @return 0 when done, 1 when no route manager is bound or the engine has no route to navigate
     */
    public int switchViewMode(int mode) {
        viewMode = mode;
        if (routeManager == null) {
            return 1;
        }
        if (mode == 1) {
            return routeManager.startNavi() ? 0 : 1;
        }
        routeManager.stopNavi();
        return 0;
    }
}
