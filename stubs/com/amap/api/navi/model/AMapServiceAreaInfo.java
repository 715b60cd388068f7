// Stands in for AMap's AMapServiceAreaInfo: a service area ahead; this engine reports none.
package com.amap.api.navi.model;

public class AMapServiceAreaInfo {
}
