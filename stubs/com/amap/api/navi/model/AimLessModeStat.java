// Stands in for AMap's AimLessModeStat: statistics of driving without a route; this engine reports none.
package com.amap.api.navi.model;

public class AimLessModeStat {
}
