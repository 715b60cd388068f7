package unnamed;

import android.location.Location;

public class LocationCache {
    private Location latest;

    public synchronized void update(Location location) {
        latest = location;
    }

    /**
     * time is ignored, so this behaves the same as update.
     */
    public synchronized void put(Location location, long time) {
        latest = location;
    }

    public synchronized Location getLatest() {
        return latest;
    }
}
