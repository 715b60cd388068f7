// Stands in for AMap SCTX's com.amap.sctx.NaviPathInfo: one of the routes offered to choose from (the engine
// stand-in calculates one route, so none is offered).
package com.amap.sctx;

public class NaviPathInfo {
}
