package unnamed;

import org.json.JSONObject;

/**
 * Which fixes go into the trace: the page's settings (JSON: enabled, maxAccuracy in metres, minInterval and
 * maxTimeSpan in ms, dedup, maxQueueSize).
 */
public class LocationFilter {
    private final boolean enabled;
    private final float maxAccuracy;
    private final long minInterval;
    private final boolean dedup;
    private final long maxTimeSpan;
    private final int maxQueueSize;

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
