// Stands in for AMap's NaviSetting: the navigation engine's settings, kept as set.
package com.amap.api.navi;

public class NaviSetting {
    private boolean screenAlwaysBright;

    /**
     * In this stub the flag is only stored; AMap keeps the screen lit while navigating.
     */
    public void setScreenAlwaysBright(boolean on) {
        screenAlwaysBright = on;
    }
}
