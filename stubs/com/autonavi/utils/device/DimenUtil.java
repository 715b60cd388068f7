// Stand-in for AutoNavi's device DimenUtil (dimension conversions), written from its callers: dips to pixels
// at the given context's density.
package com.autonavi.utils.device;

import android.content.Context;

public class DimenUtil {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
