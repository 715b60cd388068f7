// Stands in for AMap's GeocodeSearch: a point's district and city from the nearest stand-in place within 50 km.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

public class GeocodeSearch {

    public GeocodeSearch(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (query == null || query.getPoint() == null) {
            throw new AMapException("invalid parameter");
        }
        Places place = Places.nearest(query.getPoint());
        return place == null ? new RegeocodeAddress("", "", "") : new RegeocodeAddress(place.adCode, place.city, place.cityCode);
    }
}
