package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Saves the cached location every 30 s on the given looper until stopped.
 */
public class LocationWorker {
    public static final long SAVE_INTERVAL = 30000L;
    private final Handler handler;
    private final Runnable save = new Runnable() {
        @Override
        public void run() {
            LocationManager.getInstance().saveCachedLocation();
            // Reschedules itself, so one startWork keeps it running.
            handler.postDelayed(this, SAVE_INTERVAL);
        }
    };

    public LocationWorker(Context context, Looper looper) {
        handler = new Handler(looper);
    }

    public void startWork() {
        // Removes pending saves first, so repeated startWork does not double the schedule.
        handler.removeCallbacks(save);
        handler.postDelayed(save, SAVE_INTERVAL);
    }

    public void stopWork() {
        handler.removeCallbacks(save);
        // One last save on stop, so the latest cached location is written.
        LocationManager.getInstance().saveCachedLocation();
    }
}
