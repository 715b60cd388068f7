// Stands in for AMap's AMapLaneInfo: the lanes at a junction ahead; this engine reports none.
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
