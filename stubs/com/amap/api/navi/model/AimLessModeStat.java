// Stands in for AMap's com.amap.api.navi.model.AimLessModeStat: statistics of driving without a route; this engine reports none.
package com.amap.api.navi.model;

public class AimLessModeStat {
}
