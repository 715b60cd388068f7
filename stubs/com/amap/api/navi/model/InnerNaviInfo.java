// Stands in for AMap's InnerNaviInfo: the engine's inner report; this engine reports none.
package com.amap.api.navi.model;

public class InnerNaviInfo {
}
