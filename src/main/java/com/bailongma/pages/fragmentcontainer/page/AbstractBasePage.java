package com.bailongma.pages.fragmentcontainer.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bailongma.widget.ui.AlertView;

import java.util.ArrayList;

import unnamed.AlertHolder;
import unnamed.AlertManager;
import unnamed.NoOpPageLifecycle;
import unnamed.PageArguments;
import unnamed.PageLifecycle;
import unnamed.PageState;

/**
 * A native page of the page stack (AlertManager): its arguments, its view in the activity's container,
 * the result it hands back when it closes, the presenter that takes the host activity's events.
 */
public abstract class AbstractBasePage implements AlertHolder {
    public Context context;
    public PageArguments arguments;
    public View contentView;
    public PageState.PageOption resultOption = PageState.PageOption.NONE;
    public PageArguments resultParams;
    public PageLifecycle lifecycle = new NoOpPageLifecycle();
    public final ArrayList<AlertView> alerts = new ArrayList<>();

    public void onCreate(Context context) {
        this.context = context;
        contentView = onCreateView(context);
    }

    protected View onCreateView(Context context) {
        return new FrameLayout(context);
    }

    /**
     * A page above that was opened with a request code has closed.
     */
    public void onResult(int requestCode, PageState.PageOption option, PageArguments data) {
    }

    /**
     * The stack came back to this page with new arguments.
     */
    public void onNewParams(PageArguments params) {
        lifecycle.onNewParams(params);
    }

    /**
     * The page is on top and in sight: just opened, or the pages above it closed.
     */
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
        AlertManager.start(this, page, args, -1);
    }

    @Override
    public void startPageForResult(Class page, PageArguments args, int requestCode) {
        AlertManager.start(this, page, args, requestCode);
    }

    @Override
    public void setResult(PageState.PageOption option, PageArguments params) {
        resultOption = option;
        resultParams = params;
    }

    @Override
    public void finishWith(PageState.PageOption option, PageArguments params) {
        setResult(option, params);
        finish();
    }

    @Override
    public void finish() {
        AlertManager.finish(this);
    }

    /** The alert goes over the page container, above the page. */
    @Override
    public void showAlert(AlertView alert) {
        alerts.add(alert);
        if (alert.getParent() == null && AlertManager.container != null) {
            AlertManager.container.addView(alert, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void dismissAlert(AlertView alert) {
        alerts.remove(alert);
        alert.dismiss();
    }
}
