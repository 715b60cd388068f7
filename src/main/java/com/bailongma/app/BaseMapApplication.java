package com.bailongma.app;

import com.autonavi.amap.app.AMapAppGlobal;
import com.tencent.tinker.lib.util.TinkerLog;
import com.autonavi.minimap.ajx3.Ajx;
import com.bailongma.ajx3.views.AjxSMapView;
import com.bailongma.ajx3.views.SwitchView;

import blmpkg.com.blm.business.wing.WingApplication;
import unnamed.AppModules;
import unnamed.AppPreferences;
import unnamed.IMManager;
import unnamed.ImConfig;
import unnamed.CloudConfig;
import unnamed.ModuleRegistry;
import unnamed.PageTracker;
import unnamed.PerformanceMonitor;
import unnamed.TimeLogger;
import unnamed.TinkerLogPrinter;
import unnamed.ToastHelper;
import unnamed.ProviderMap;
import unnamed.SecurityGuard;
import unnamed.ServiceLocator;

public class BaseMapApplication extends WingApplication {

    @Override
    public void onCreate() {
        // The timer starts before super so it also covers the base setup.
        TimeLogger.startTimer();
        // super stores the static application, so later steps can rely on getContext.
        super.onCreate();
        TinkerLog.setTinkerLogImp(new TinkerLogPrinter());
        AMapAppGlobal.setApplication(this);
        for (AppPreferences.PrefFile file : AppPreferences.PrefFile.values()) {
            new AppPreferences(file).syncPending();
        }
        // The guard starts only when the cloud config enables it.
        if (CloudConfig.isCheckDebugEnabled()) {
            SecurityGuard.startGuard(this);
        }
        ModuleRegistry.getInstance().registerModules(new AppModules(this));
        ToastHelper.init(this);
        // Tags "switch" and "smap" map AJX elements to these views.
        Ajx.registerView("switch", SwitchView.class);
        Ajx.registerView("smap", AjxSMapView.class);
        PageTracker.getInstance().init();
        PerformanceMonitor.getInstance().initCaches();
        PerformanceMonitor.getInstance().markLaunchStart(System.currentTimeMillis());
        PerformanceMonitor.getInstance().registerBatteryReceiver(this);
        Ajx.setTrackers(PageTracker.getInstance()::reportClick, PageTracker.getInstance()::onViewExposure);
        ServiceLocator.init(new ProviderMap());
        IMManager.initialize(new ImConfig(this));
    }
}
