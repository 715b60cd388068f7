// Stand-in for AutoNavi Ajx3's DimensionUtils (dimension conversions of the Ajx3 engine), written from its
// callers: dips and the scripts' standard units (1 unit = 1 dp) to pixels at the screen's density.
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

    /**
     * @param min the least value returned
     */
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
