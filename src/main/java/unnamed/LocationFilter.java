package unnamed;

import org.json.JSONObject;

/**
 * Read-only location filter settings parsed once from JSON. Values are not range-checked, and a
 * null config throws.
 */
public class LocationFilter {
    private final boolean enabled;
    private final float maxAccuracy; // metres
    private final long minInterval; // ms
    private final boolean dedup;
    private final long maxTimeSpan; // ms
    private final int maxQueueSize;

    /**
     * Missing keys take these defaults: 100 m accuracy, 1 s interval, 10 min span (600000 ms), 100
     * queued items.
     */
    public LocationFilter(JSONObject config) {
        enabled = config.optBoolean("enabled", true);
        maxAccuracy = (float) config.optDouble("maxAccuracy", 100);
        minInterval = config.optLong("minInterval", 1000);
        dedup = config.optBoolean("dedup", true);
        maxTimeSpan = config.optLong("maxTimeSpan", 600000);
        maxQueueSize = config.optInt("maxQueueSize", 100);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getMaxAccuracy() {
        return maxAccuracy;
    }

    public long getMinInterval() {
        return minInterval;
    }

    public boolean isDedupEnabled() {
        return dedup;
    }

    public long getMaxTimeSpan() {
        return maxTimeSpan;
    }

    public int getMaxQueueSize() {
        return maxQueueSize;
    }
}
