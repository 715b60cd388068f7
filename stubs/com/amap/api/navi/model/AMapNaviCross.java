// Stands in for AMap's AMapNaviCross: the picture of a junction ahead; this engine reports none.
package com.amap.api.navi.model;

public class AMapNaviCross {
}
