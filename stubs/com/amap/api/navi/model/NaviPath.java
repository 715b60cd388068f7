// Stands in for AMap's NaviPath: a backup route; this engine reports none.
package com.amap.api.navi.model;

public class NaviPath {
}
