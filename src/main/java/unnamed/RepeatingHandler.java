/*
 * Runs a Task on the given Looper's thread, first after a delay and then repeatedly at a fixed
 * interval, using what-0 messages until cancel. schedule cancels pending runs first, so only one
 * chain exists.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class RepeatingHandler extends Handler {
    public interface Task {
        void run();
    }

    public Task task;
    public boolean running;
    public long intervalMs;

    public RepeatingHandler(Looper looper, Task task) {
        super(looper);
        this.task = task;
        running = false;
    }

    public void schedule(long firstDelayMs, long intervalMs) {
        cancel();
        this.intervalMs = intervalMs;
        running = true;
        sendEmptyMessageDelayed(0, firstDelayMs);
    }

    public void cancel() {
        while (hasMessages(0)) removeMessages(0);
        running = false;
    }

    @Override
    public void handleMessage(Message msg) {
        if (task != null) task.run();
        if (running) {
            // The next run is posted after the task returns, and a task that calls cancel stops
            // the chain, because running is checked after run.
            sendEmptyMessageDelayed(0, intervalMs);
        }
    }
}
