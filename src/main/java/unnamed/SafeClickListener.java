package unnamed;

import android.os.SystemClock;
import android.view.View;

public abstract class SafeClickListener implements View.OnClickListener {
    public static final long MIN_INTERVAL = 500;
    private long lastClick;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // A click within 500 ms of the last accepted one is dropped and does not extend the
        // window. elapsedRealtime ignores wall-clock changes.
        if (lastClick != 0 && now - lastClick < MIN_INTERVAL) {
            return;
        }
        lastClick = now;
        onSafeClick(view);
    }

    public abstract void onSafeClick(View view);
}
