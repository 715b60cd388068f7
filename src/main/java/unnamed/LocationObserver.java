package unnamed;

import android.location.Location;

import com.amap.api.location.AMapLocation;

/**
 * Receives both AMap fixes and platform Location updates.
 */
public interface LocationObserver {
    void onLocation(AMapLocation location);

    void onLocationChanged(Location location);
}
