package unnamed;

import android.os.Handler;
import android.os.Looper;

public class TaskRunner {

    /**
     * Bound to the main looper, so post runs on the UI thread. execute goes to the shared executor
     * instead.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void execute(Runnable runnable) {
        BlmTaskDispatcher.getExecutor().execute(runnable);
    }
}
