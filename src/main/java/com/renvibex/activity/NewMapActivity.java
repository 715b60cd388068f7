package com.renvibex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.bridarel.passenger.R;

import com.bailongma.pages.fragmentcontainer.page.AbstractBasePage;

import unnamed.AlertManager;
import unnamed.AppContext;
import unnamed.TimeLogger;
import unnamed.WebViewPool;

/**
 * The launcher: holds the map and the container of the pages.
 */
public class NewMapActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_map);
        AppContext.setActivity(this);
        AlertManager.attach(this, getContainer());
        TimeLogger.logElapsed();
        WebViewPool.prewarmWebViews();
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
            AlertManager.getCurrentPage().finish();
        } else {
            super.onBackPressed();
        }
    }

    public RelativeLayout getContainer() {
        return (RelativeLayout) findViewById(R.id.container);
    }
}
