package unnamed;

import android.location.Location;

/**
 * The latest fix and when it was taken.
 */
public class LocationCache {
    private Location latest;
    private long time;

    public synchronized void update(Location location) {
        put(location, location.getTime());
    }

    public synchronized void put(Location location, long time) {
        latest = location;
        this.time = time;
    }

    public synchronized Location getLatest() {
        return latest;
    }
}
