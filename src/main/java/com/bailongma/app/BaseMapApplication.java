package com.bailongma.app;

import com.autonavi.amap.app.AMapAppGlobal;

import blmpkg.com.blm.business.wing.WingApplication;
import unnamed.AppModules;
import unnamed.AppPreferences;
import unnamed.NaviSession;

/**
 * The passenger app's application.
 */
public class BaseMapApplication extends WingApplication {

    public static boolean isLaunchStartApp;

    @Override
    public void onCreate() {
        super.onCreate();
        AMapAppGlobal.setApplication(this);
        for (AppPreferences.PrefFile file : AppPreferences.PrefFile.values()) {
            new AppPreferences(file).syncPending();
        }
        NaviSession.getInstance().registerModules(new AppModules(this));
    }
}
