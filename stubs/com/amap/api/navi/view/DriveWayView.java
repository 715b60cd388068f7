// Stands in for AMap's DriveWayView: the lanes of the junction ahead, a plain view keeping the lane info given.
package com.amap.api.navi.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.amap.api.navi.model.AMapLaneInfo;

public class DriveWayView extends LinearLayout {
    public AMapLaneInfo laneInfo;

    public DriveWayView(Context context) {
        super(context);
    }

    /**
     * Only stores the lanes here; AMap draws them.
     */
    public void loadDriveWayBitmap(AMapLaneInfo laneInfo) {
        this.laneInfo = laneInfo;
        invalidate();
    }
}
