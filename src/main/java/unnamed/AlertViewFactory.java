package unnamed;

import android.app.Activity;

import com.bailongma.widget.ui.AlertView;

public class AlertViewFactory {
    public static long lastShowTime; // 0: not shown since the last install prompt

    public static AlertView.Builder createBuilder(Activity activity, ConversationInfo info, String message) {
        lastShowTime = System.currentTimeMillis();
        return new AlertView.Builder(activity).setMessage(message);
    }

    public static void setLastShowTime(long time) {
        lastShowTime = time;
    }
}
