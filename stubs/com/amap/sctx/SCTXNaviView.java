// Stands in for AMap SCTX's SCTXNaviView: holds the app's containers; view mode 1 has the route manager start
// navigating, 0 stops it. Show mode 1 follows the car, 2 shows the whole route.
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

    public void setNaviShowMode(int mode) {
        showMode = mode;
    }

    public void onResume() {
        resumed = true;
    }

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
