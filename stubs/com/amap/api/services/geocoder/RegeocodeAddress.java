// Stands in for AMap's RegeocodeAddress: the district and city of a point.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String adCode;
    private final String city;
    private final String cityCode;

    public RegeocodeAddress(String adCode, String city, String cityCode) {
        this.adCode = adCode;
        this.city = city;
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
