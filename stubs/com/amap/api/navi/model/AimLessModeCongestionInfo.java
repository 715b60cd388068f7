// Stands in for AMap's com.amap.api.navi.model.AimLessModeCongestionInfo: congestion met driving without a route; this engine reports none.
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
