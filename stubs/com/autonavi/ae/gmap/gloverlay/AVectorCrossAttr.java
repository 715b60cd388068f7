// Stands in for AutoNavi's AVectorCrossAttr: how the map engine draws a vector junction picture.
package com.autonavi.ae.gmap.gloverlay;

import android.graphics.Rect;

public class AVectorCrossAttr {
    public Rect stAreaRect;
    public int stAreaColor;
    public float fArrowBorderWidth;
    public int stArrowBorderColor;
    public float fArrowLineWidth;
    public int stArrowLineColor;
    public boolean dayMode;
}
