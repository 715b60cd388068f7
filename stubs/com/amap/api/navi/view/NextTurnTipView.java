// Stands in for AMap's NextTurnTipView: the next-turn arrow; only pictures handed over show (no built-in ones).
package com.amap.api.navi.view;

import android.content.Context;
import android.widget.ImageView;

public class NextTurnTipView extends ImageView {
    public static int[] defaultIconTypes = new int[0];

    public NextTurnTipView(Context context) {
        super(context);
    }
}
