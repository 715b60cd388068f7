package unnamed;

import android.content.Context;
import android.location.LocationListener;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SdkLocationSource {
    private static final SdkLocationSource instance = new SdkLocationSource();
    /**
     * One listener per context. Registering the same context again replaces the earlier listener.
     */
    private final Map<Context, LocationListener> listeners = new LinkedHashMap<>();

    public static SdkLocationSource getInstance() {
        return instance;
    }

    public synchronized void register(Context context, LocationListener listener) {
        listeners.put(context, listener);
    }

    public synchronized void unregister(Context context) {
        listeners.remove(context);
    }

    public void notifyLocation(AMapLocation location, boolean fromNavi) {
        List<LocationListener> targets;
        synchronized (this) {
            // Listeners are called on a copy, outside the lock, so they may register or unregister
            // during the callback.
            targets = new ArrayList<>(listeners.values());
        }
        for (LocationListener listener : targets) {
            listener.onLocationChanged(location);
        }
    }
}
