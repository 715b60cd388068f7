package com.bailongma.ajx3.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.autonavi.minimap.ajx3.widget.AjxView;

import java.util.concurrent.Executor;

public class AmapAjxView extends AjxView {
    private final Handler main = new Handler(Looper.getMainLooper());

    public AmapAjxView(Context context) {
        super(context);
    }

    public Executor getAjxFragmentResultExecutor() {
        // Results are posted to the main thread and run after the work already queued there.
        return main::post;
    }
}
