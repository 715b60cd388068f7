package com.bailongma.ajx3;

import android.content.Context;
import android.view.View;

import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.AjxView;
import com.bailongma.pages.fragmentcontainer.page.AbstractBasePage;

import unnamed.PageArguments;
import unnamed.PageMonitor;
import unnamed.PerformanceMonitor;
import unnamed.PageState;
import unnamed.ResultCodeMapper;
import unnamed.TaggedPage;

/**
 * Page hosting an AjxView. Its url and tag come from the "url" and "pageid" arguments.
 */
public class Ajx3Page extends AbstractBasePage implements TaggedPage {
    public AjxView ajxView;
    public IAjxContext ajxContext;
    public int backResultCode;
    public PageState.PageOption backResultOption;
    public PageArguments backResultParams;

    @Override
    protected View onCreateView(Context context) {
        ajxView = new AjxView(context);
        // The view is built first because the context is built from its DOM tree.
        ajxContext = new AjxContext(context, getUrl(), ajxView.getDomTree());
        return ajxView;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        PageMonitor.pageCreated(this);
    }

    @Override
    public void onShow() {
        PageMonitor.pageShown(this);
        // Every show reports the current time as a launch time, not just the first show.
        PerformanceMonitor.getInstance().reportLaunch(System.currentTimeMillis());
        PerformanceMonitor.getInstance().reportPage(ajxContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PageMonitor.pageDestroyed(this);
    }

    public AjxView getAjxView() {
        return ajxView;
    }

    public boolean isDialogShowing() {
        // True while any alert shown through showAlert still has a parent. dismissAlert takes
        // alerts out of this list.
        for (com.bailongma.widget.ui.AlertView alert : alerts) {
            if (alert.getParent() != null) {
                return true;
            }
        }
        return false;
    }

    public String getUrl() {
        return arguments.getString("url");
    }

    @Override
    public String getPageUrl() {
        return getUrl();
    }

    @Override
    public String getPageTag() {
        return arguments.getString("pageid");
    }

    @Override
    public void onResult(int requestCode, PageState.PageOption option, PageArguments data) {
        // The result code comes from ResultCodeMapper. requestCode is dropped.
        onBackResult(ResultCodeMapper.toCode(option), option, data);
    }

    public void onBackResult(int resultCode, PageState.PageOption option, PageArguments params) {
        // Only records the latest result. Each call overwrites the previous one.
        backResultCode = resultCode;
        backResultOption = option;
        backResultParams = params;
    }
}
