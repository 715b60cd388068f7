// Stands in for the Ajx3 engine's DimensionUtils: the scripts' standard unit is 1 dp.
package com.autonavi.minimap.ajx3.util;

import android.content.Context;
import android.content.res.Resources;

public class DimensionUtils {

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dipToPixel(float dip) {
        return (int) (dip * density() + 0.5f);
    }

    public static float dipToPixelFloat(float dip, float min) {
        return Math.max(dip * density(), min);
    }

    public static int dipToPixel(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float pixelToStandardUnit(int pixel) {
        return pixel / density();
    }

    public static float standardUnitToPixelPrecise(float unit) {
        return unit * density();
    }

    public static int standardUnitToPixel(float unit) {
        return Math.round(standardUnitToPixelPrecise(unit));
    }
}
