package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public class ThreadPool2 {

    private static ThreadPool2 instance;
    private final Handler handler;

    private ThreadPool2() {
        HandlerThread thread = new HandlerThread("ThreadPool2");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized ThreadPool2 getInstance() {
        if (instance == null) {
            instance = new ThreadPool2();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        handler.post(runnable);
    }

    public void executeDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void remove(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
