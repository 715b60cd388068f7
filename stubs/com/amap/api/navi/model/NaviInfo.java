// Stands in for AMap's NaviInfo: the engine's report while navigating.
package com.amap.api.navi.model;

import android.graphics.Bitmap;

public class NaviInfo {
    public int pathRetainDistance;
    public int pathRetainTime;
    public int curStepRetainDistance;
    public AMapNaviToViaInfo[] toViaInfo;
    public String currentRoadName = "";
    public String nextRoadName = "";
    public int iconType = -1;

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }

    public AMapNaviToViaInfo[] getToViaInfo() {
        return toViaInfo;
    }

    public int getCurStepRetainDistance() {
        return curStepRetainDistance;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    /**
     * Null here; AMap gives the exit signs at motorway exits.
     */
    public AMapExitDirectionInfo getExitDirectionInfo() {
        return null;
    }

    public String getCurrentRoadName() {
        return currentRoadName;
    }

    public int getRouteRemainLightCount() {
        return 0;
    }

    public Bitmap getIconBitmap() {
        return null;
    }

    public int getIconType() {
        return iconType;
    }
}
