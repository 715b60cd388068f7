package unnamed;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;

import org.json.JSONObject;

/**
 * Keeps the latest AMap fix from LocationManager and turns it into a city name on demand.
 */
public class LocationHelper implements LocationObserver {
    private final Context context;
    private String name = "amap";
    private float radius = 200; // metres
    private boolean running;
    private Location latest;
    private Location named;
    private String cityName;

    public LocationHelper(Context context) {
        this.context = context;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns true only if name or radius was present; other keys are ignored.
     */
    public boolean applyConfig(JSONObject config) {
        boolean used = false;
        if (config.has("name")) {
            name = config.optString("name", name);
            used = true;
        }
        if (config.has("radius")) {
            // Radius in metres used in the reverse-geocode query.
            radius = (float) config.optDouble("radius", radius);
            used = true;
        }
        return used;
    }

    /**
     * running guards against registering the same listener twice.
     */
    public synchronized void start() {
        if (!running) {
            running = true;
            LocationManager.getInstance().addListener(this);
        }
    }

    public synchronized void stop() {
        if (running) {
            running = false;
            LocationManager.getInstance().removeListener(this);
        }
    }

    public synchronized void reset() {
        latest = null;
        named = null;
        cityName = null;
    }

    /**
     * Stops first, so no fix arrives between the reset and the unregistering.
     */
    public void release() {
        stop();
        reset();
    }

    /**
     * Only AMap fixes are stored; platform Location updates are ignored below.
     */
    @Override
    public synchronized void onLocation(AMapLocation location) {
        latest = location;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    public synchronized String getCityName() {
        // Geocodes only when the fix object changed since the last lookup. The comparison is by
        // reference, so an equal but new object triggers another call.
        if (latest != null && latest != named) {
            try {
                // The lookup runs synchronously on the calling thread while this object is locked.
                RegeocodeAddress address = new GeocodeSearch(context).getFromLocation(
                        new RegeocodeQuery(new LatLonPoint(latest.getLatitude(), latest.getLongitude()), radius, "autonavi"));
                cityName = address.getCity();
                named = latest;
            } catch (Exception e) {
                // named is not updated, so the next call retries and the previous city name is
                // returned.
                e.printStackTrace();
            }
        }
        return cityName;
    }
}
