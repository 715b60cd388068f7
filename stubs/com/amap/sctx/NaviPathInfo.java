// Stands in for AMap SCTX's NaviPathInfo: a route offered to choose from (the engine stand-in offers none).
package com.amap.sctx;

public class NaviPathInfo {
}
