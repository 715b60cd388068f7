// Stands in for AMap SCTX's com.amap.sctx.SCTXNaviViewOptions: how the SCTX navigation view draws, kept as set:
// its own buttons and panels, the traffic line, junction pictures, car up (0) or north up (1), day/night (11
// auto, 12 day, 13 night), automatic zoom and the route's look.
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
