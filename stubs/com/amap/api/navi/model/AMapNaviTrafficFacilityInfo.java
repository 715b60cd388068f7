// Stands in for AMap's AMapNaviTrafficFacilityInfo: a traffic facility ahead; this engine reports none.
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}
