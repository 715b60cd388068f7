package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * The screen as navigation leaves it: reset lets the activity's screen turn off again.
 */
public class ScreenManager {
    private static ScreenManager instance;

    public static synchronized ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public void reset() {
        Activity activity = AppContext.getActivity();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
