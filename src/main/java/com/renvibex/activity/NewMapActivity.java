package com.renvibex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.bridarel.passenger.R;

import unnamed.AlertManager;
import unnamed.TimeLogger;

/**
 * The launcher: holds the map and the container of the pages.
 */
public class NewMapActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_map);
        AlertManager.attach(this, getContainer());
        TimeLogger.logElapsed();
    }

    public RelativeLayout getContainer() {
        return (RelativeLayout) findViewById(R.id.container);
    }
}
