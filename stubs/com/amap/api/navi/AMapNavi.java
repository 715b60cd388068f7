// Stands in for AMap's com.amap.api.navi.AMapNavi: the navigation engine, here only its settings.
package com.amap.api.navi;

import android.content.Context;

import com.amap.api.maps.AMapException;

public class AMapNavi {
    private static AMapNavi instance;
    private final NaviSetting naviSetting = new NaviSetting();

    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("no context");
        }
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public NaviSetting getNaviSetting() {
        return naviSetting;
    }
}
