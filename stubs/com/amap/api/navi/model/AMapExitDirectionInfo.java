// Stands in for AMap's AMapExitDirectionInfo: the signs of a motorway exit.
package com.amap.api.navi.model;

public class AMapExitDirectionInfo {
    public String[] directionInfo = new String[0];
    public String[] exitNameInfo = new String[0];

    public String[] getDirectionInfo() {
        return directionInfo;
    }

    public String[] getExitNameInfo() {
        return exitNameInfo;
    }
}
