// Stands in for AMap's com.amap.api.navi.model.AMapServiceAreaInfo: a service area ahead; this engine reports none.
package com.amap.api.navi.model;

public class AMapServiceAreaInfo {
}
