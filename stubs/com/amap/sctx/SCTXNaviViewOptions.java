// Stands in for AMap SCTX's SCTXNaviViewOptions: naviMode 0 car up, 1 north up; dayNightMode 11 auto, 12 day, 13 night.
package com.amap.sctx;

public class SCTXNaviViewOptions {
    public boolean layoutVisible = true;
    public boolean trafficLine;
    public boolean crossDisplay = true;
    public int naviMode;
    public int dayNightMode = 11;
    public boolean autoChangeZoom;
    public RouteOverlayOptions routeOverlayOptions;
}
