// Stands in for AMap's AMapTrafficStatus: the traffic of a stretch of route; this engine reports none.
package com.amap.api.navi.model;

public class AMapTrafficStatus {
}
