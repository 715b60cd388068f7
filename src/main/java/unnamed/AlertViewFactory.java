package unnamed;

import android.app.Activity;

import com.bailongma.widget.ui.AlertView;

/**
 * Builds the app-update prompt and keeps when it was last shown (0: not since the last install prompt).
 */
public class AlertViewFactory {
    public static long lastShowTime;

    public static AlertView.Builder createBuilder(Activity activity, ConversationInfo info, String message) {
        lastShowTime = System.currentTimeMillis();
        return new AlertView.Builder(activity).setMessage(message);
    }

    public static void setLastShowTime(long time) {
        lastShowTime = time;
    }
}
