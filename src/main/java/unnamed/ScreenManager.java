package unnamed;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenManager {
    private static ScreenManager instance;

    public static synchronized ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    /**
     * Clears keep-screen-on on the current activity. Does nothing when no activity is available.
     */
    public void reset() {
        Activity activity = AppContext.getActivity();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
