// Stands in for AMap's PoiItem: a place found by a search.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String cityName;
    private final String adCode;

    public PoiItem(String title, String cityName, String adCode) {
        this.title = title;
        this.cityName = cityName;
        this.adCode = adCode;
    }

    public String getTitle() {
        return title;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdCode() {
        return adCode;
    }
}
