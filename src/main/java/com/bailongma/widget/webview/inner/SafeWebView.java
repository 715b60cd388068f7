package com.bailongma.widget.webview.inner;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class SafeWebView extends WebView {

    public SafeWebView(Context context) {
        super(context);
        // These are bridge names some WebView builds register on their own; removing them keeps
        // page scripts from calling them.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Pages may run JavaScript but cannot load file: URLs.
        settings.setAllowFileAccess(false);
    }
}
