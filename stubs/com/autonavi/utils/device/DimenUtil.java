// Stands in for AutoNavi's DimenUtil.
package com.autonavi.utils.device;

import android.content.Context;
import android.graphics.Paint;

public class DimenUtil {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int measureTextWidth(Paint paint, String text) {
        return (int) Math.ceil(paint.measureText(text));
    }
}
