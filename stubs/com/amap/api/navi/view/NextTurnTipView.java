// Stands in for AMap's com.amap.api.navi.view.NextTurnTipView: the next-turn arrow. The SDK's table of
// built-in arrow pictures (by icon type) can't be had: it is empty, so only pictures handed over show.
package com.amap.api.navi.view;

import android.content.Context;
import android.widget.ImageView;

public class NextTurnTipView extends ImageView {
    public static int[] defaultIconTypes = new int[0];

    public NextTurnTipView(Context context) {
        super(context);
    }
}
