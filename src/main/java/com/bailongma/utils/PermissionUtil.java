package com.bailongma.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {
    public static boolean isMotionEventEnabled() {
        return true; // nothing in the app turns the map's motion events off
    }

    /**
     * Needs API 23 or later, where Context.checkSelfPermission exists; anything but
     * PERMISSION_GRANTED counts as denied.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
