package com.bailongma.pages.webivew.page;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bailongma.pages.fragmentcontainer.page.AbstractBasePage;
import com.bailongma.widget.webview.inner.SafeWebView;

import unnamed.H5OutlineManager;
import unnamed.H5PageConfig;
import unnamed.ServiceHolder;
import unnamed.TaggedPage;
import unnamed.WebViewPool;

public class WebViewPage extends AbstractBasePage implements TaggedPage {
    public H5PageConfig config;
    public TextView titleView;
    public SafeWebView webView;

    @Override
    protected View onCreateView(Context context) {
        // Precondition: "h5_config" holds an H5PageConfig. The tag and url getters read it too.
        config = (H5PageConfig) arguments.getObject("h5_config");
        webView = WebViewPool.popWebView(context);
        if (webView == null) {
            // New WebViews get a MutableContextWrapper so their base context can be replaced
            // later.
            webView = WebViewPool.obtainWebView(new MutableContextWrapper(context));
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView loading the url, whether it was intercepted or
                // blocked.
                return ServiceHolder.interceptUrl(view, url) || ServiceHolder.isBlocked(url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A null response lets the WebView load the request itself.
                return H5OutlineManager.interceptRequest(config.getContent(), request);
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setText(config.getTitle());
        layout.addView(titleView);
        layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String url = config.getContent();
        // A null or blocked content url leaves the page empty.
        if (url != null && !ServiceHolder.isBlocked(url)) {
            webView.loadUrl(url);
        }
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public String getPageTag() {
        return config.getKey();
    }

    @Override
    public String getPageUrl() {
        return config.getContent();
    }
}
