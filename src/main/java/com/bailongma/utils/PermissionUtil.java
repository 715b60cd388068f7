package com.bailongma.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the app holds a permission; whether the map tells pages when a move of the map ends.
 */
public class PermissionUtil {
    public static boolean isMotionEventEnabled() {
        return true; // nothing in the app turns the map's motion events off
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
