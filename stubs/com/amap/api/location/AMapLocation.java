// Stands in for AMap's com.amap.api.location.AMapLocation: a fix of the AMap location SDK (an
// android.location.Location with an error code and the kind of fix; the fixes fed in are GPS fixes without error).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_TYPE_GPS = 1;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return 0;
    }

    public int getLocationType() {
        return LOCATION_TYPE_GPS;
    }
}
