package com.renvibex.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.bridarel.passenger.R;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.bailongma.ajx3.Ajx3Page;
import com.bailongma.pages.fragmentcontainer.page.AbstractBasePage;

import unnamed.AlertManager;
import unnamed.AppContext;
import unnamed.IntentDispatcher;
import unnamed.MediaViewController;
import unnamed.JsPageHost;
import unnamed.NaviViewWrapper;
import unnamed.PageArguments;
import unnamed.PageNavigationUtils;
import unnamed.PerformanceMonitor;
import unnamed.SlideAnimationFactory;
import unnamed.TimeLogger;
import unnamed.WebViewPool;
import unnamed.WeakRefHolder;

/**
 * The launcher: holds the map and the container of the pages.
 */
public class NewMapActivity extends Activity implements JsPageHost {
    public final PageIntentDispatcher intentDispatcher = new PageIntentDispatcher(this);
    public MediaViewController pageController;
    public NaviViewWrapper pageView;
    public JsFunctionCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_map);
        AppContext.setActivity(this);
        PerformanceMonitor.getInstance().markLaunchEnd(System.currentTimeMillis());
        PerformanceMonitor.getInstance().resetPidList();
        PerformanceMonitor.getInstance().retryPendingNavigation();
        AlertManager.attach(this, getContainer());
        pageController = new MediaViewController(this, getLayoutInflater(), getContainer(), new SlideAnimationFactory());
        TimeLogger.logElapsed();
        WebViewPool.prewarmWebViews();
        intentDispatcher.dispatch(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageController.resume();
    }

    @Override
    protected void onPause() {
        pageController.pause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        pageController.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        pageController.destroy();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intentDispatcher.dispatch(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AbstractBasePage page = (AbstractBasePage) AlertManager.getCurrentPage();
        if (page != null) {
            page.lifecycle.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AbstractBasePage page = (AbstractBasePage) AlertManager.getCurrentPage();
        return page != null && page.lifecycle.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (AlertManager.getPageStack().size() > 1) {
            pageController.getCallback().load(new WeakRefHolder(AlertManager.getPageStack().get(AlertManager.getPageStack().size() - 1)), null);
        } else {
            super.onBackPressed();
        }
    }

    public RelativeLayout getContainer() {
        return (RelativeLayout) findViewById(R.id.container);
    }

    @Override
    public NaviViewWrapper getPageView() {
        return pageView;
    }

    @Override
    public void setCallback(JsFunctionCallback jsFunctionCallback) {
        callback = jsFunctionCallback;
    }

    /**
     * Opens the Ajx page that an incoming intent's URL names (scheme://ajx?path=...&pageid=...) above the current page,
     * or as the first page when the link starts the activity.
     */
    public static class PageIntentDispatcher extends IntentDispatcher {

        public PageIntentDispatcher(Activity activity) {
            super(activity);
        }

        public boolean dispatch(Intent intent) {
            String url = intent == null ? null : intent.getDataString();
            String path = PageNavigationUtils.parsePathFromUrl(url);
            if (path == null) {
                return false;
            }
            cleanup();
            PageArguments args = new PageArguments();
            args.putString("url", path);
            args.putString("pageid", Uri.parse(url).getQueryParameter("pageid"));
            if (AlertManager.getCurrentPage() != null) {
                startPage(Ajx3Page.class, args);
            } else {
                AlertManager.start(null, Ajx3Page.class, args, -1);
            }
            return true;
        }
    }
}
