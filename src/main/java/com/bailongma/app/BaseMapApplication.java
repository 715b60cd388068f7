package com.bailongma.app;

import blmpkg.com.blm.business.wing.WingApplication;

/**
 * The passenger app's application.
 */
public class BaseMapApplication extends WingApplication {

    public static boolean isLaunchStartApp;
}
