package com.bailongma.widget.webview;

import android.content.Context;

import com.bailongma.widget.webview.inner.SafeWebView;

/**
 * Inherits SafeWebView's interface removal and settings without changes.
 */
public class MultiTabWebView extends SafeWebView {

    public MultiTabWebView(Context context) {
        super(context);
    }
}
