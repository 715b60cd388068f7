// Stand-in for AutoNavi Ajx3's DimensionUtils (dimension conversions of the Ajx3 engine), written from its
// callers: dips to pixels at the screen's density.
package com.autonavi.minimap.ajx3.util;

import android.content.res.Resources;

public class DimensionUtils {

    public static int dipToPixel(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
