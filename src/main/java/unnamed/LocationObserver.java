package unnamed;

import android.location.Location;

import com.amap.api.location.AMapLocation;

/**
 * Hears the fixes LocationManager gets: the location client's, and then each as the app's location source
 * hands it on.
 */
public interface LocationObserver {
    void onLocation(AMapLocation location);

    void onLocationChanged(Location location);
}
