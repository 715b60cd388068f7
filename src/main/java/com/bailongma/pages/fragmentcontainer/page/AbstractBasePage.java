package com.bailongma.pages.fragmentcontainer.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bailongma.widget.ui.AlertView;

import java.util.ArrayList;

import unnamed.Page;
import unnamed.PageStackManager;
import unnamed.NoOpPageLifecycle;
import unnamed.PageArguments;
import unnamed.PageLifecycle;
import unnamed.PageState;

/**
 * Base for stacked pages. Holds context, arguments, content view, the pending result and the
 * alerts shown.
 */
public abstract class AbstractBasePage implements Page {
    public Context context;
    public PageArguments arguments;
    public View contentView;
    public PageState.PageOption resultOption = PageState.PageOption.NONE;
    public PageArguments resultParams;
    public PageLifecycle lifecycle = new NoOpPageLifecycle();
    public final ArrayList<AlertView> alerts = new ArrayList<>();

    public void onCreate(Context context) {
        this.context = context;
        // arguments must be set before onCreate, since subclasses read them in onCreateView.
        contentView = onCreateView(context);
    }

    protected View onCreateView(Context context) {
        return new FrameLayout(context);
    }

    public void onResult(int requestCode, PageState.PageOption option, PageArguments data) {
    }

    public void onNewParams(PageArguments params) {
        lifecycle.onNewParams(params);
    }

    public void onShow() {
    }

    public void onDestroy() {
        lifecycle.onDestroy();
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    public PageArguments getArguments() {
        return arguments;
    }

    @Override
    public void startPage(Class page, PageArguments args) {
        PageStackManager.start(this, page, args, -1);
    }

    @Override
    public void startPageForResult(Class page, PageArguments args, int requestCode) {
        PageStackManager.start(this, page, args, requestCode);
    }

    @Override
    public void setResult(PageState.PageOption option, PageArguments params) {
        resultOption = option;
        resultParams = params;
    }

    @Override
    public void finishWith(PageState.PageOption option, PageArguments params) {
        // The result is stored before finish so it is in place when the page leaves the stack.
        setResult(option, params);
        finish();
    }

    @Override
    public void finish() {
        PageStackManager.finish(this);
    }

    @Override
    public void showAlert(AlertView alert) {
        // Listed even when not attached. It is attached only if it has no parent and a container
        // exists.
        alerts.add(alert);
        if (alert.getParent() == null && PageStackManager.container != null) {
            PageStackManager.container.addView(alert, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void dismissAlert(AlertView alert) {
        // Removed from the list before dismiss, so it no longer counts as showing.
        alerts.remove(alert);
        alert.dismiss();
    }
}
