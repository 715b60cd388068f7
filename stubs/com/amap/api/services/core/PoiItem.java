// Stands in for AMap's com.amap.api.services.core.PoiItem: a place found by a search.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final LatLonPoint point;
    private final String cityName;
    private final String adCode;

    public PoiItem(String title, LatLonPoint point, String cityName, String adCode) {
        this.title = title;
        this.point = point;
        this.cityName = cityName;
        this.adCode = adCode;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdCode() {
        return adCode;
    }
}
