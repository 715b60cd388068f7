// Stands in for AMap's AMapRestrictionInfo: a route's traffic restriction (none here).
package com.amap.api.navi.model;

public class AMapRestrictionInfo {
    public int titleType;
    public String restrictionTitle;
    public String restrictionDesc;

    public int getTitleType() {
        return titleType;
    }

    public String getRestrictionTitle() {
        return restrictionTitle;
    }

    public String getRestrictionDesc() {
        return restrictionDesc;
    }
}
