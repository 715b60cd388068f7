package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * All tasks run in post order on a single background thread.
 */
public class AudioThreadPool {

    private static AudioThreadPool instance;
    private final Handler handler;

    private AudioThreadPool() {
        HandlerThread thread = new HandlerThread("AudioThreadPool");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized AudioThreadPool getInstance() {
        if (instance == null) {
            instance = new AudioThreadPool();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        handler.post(runnable);
    }

    public void executeDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Removes only pending posts of this same instance. A running task is not stopped.
     */
    public void remove(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
