package com.bailongma.ajx3.views;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.autonavi.minimap.ajx3.context.IAjxContext;

import unnamed.NaviViewManager;

public class Ajx3NextTurnTipView extends FrameLayout {
    private final ImageView mNextTurnTipView;

    public Ajx3NextTurnTipView(IAjxContext context) {
        super(context.getNativeContext());
        mNextTurnTipView = new ImageView(context.getNativeContext());
        addView(mNextTurnTipView);
        // Each instance registers itself with NaviViewManager, keyed by its identity hash code as
        // a string.
        NaviViewManager.getInstance().getNextTurnTipViews().put(String.valueOf(System.identityHashCode(this)), this);
    }

    public ImageView getmNextTurnTipView() {
        return mNextTurnTipView;
    }
}
