// Stands in for AMap's AimLessModeCongestionInfo: congestion met driving without a route; this engine reports none.
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
