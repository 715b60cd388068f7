// Stands in for AMap's AMapLocation: a Location with an error code and a fix type.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_TYPE_GPS = 1;

    public AMapLocation(String provider) {
        super(provider);
    }

    /**
     * Always 0 here, where AMap reports each fix's own error code.
     */
    public int getErrorCode() {
        return 0;
    }

    public int getLocationType() {
        return LOCATION_TYPE_GPS;
    }
}
