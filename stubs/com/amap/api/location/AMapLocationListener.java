// Stands in for AMap's com.amap.api.location.AMapLocationListener: where the client hands its fixes.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
