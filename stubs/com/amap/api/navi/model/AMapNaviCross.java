// Stands in for AMap's com.amap.api.navi.model.AMapNaviCross: the picture of a junction ahead; this engine reports none.
package com.amap.api.navi.model;

public class AMapNaviCross {
}
