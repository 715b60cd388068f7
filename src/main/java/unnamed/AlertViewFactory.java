package unnamed;

import android.app.Activity;

import com.bailongma.widget.ui.AlertView;

public class AlertViewFactory {
    /**
     * The builder gets only the message; the caller adds the title and buttons.
     */
    public static AlertView.Builder createBuilder(Activity activity, UpdateInfo info, String message) {
        return new AlertView.Builder(activity).setMessage(message);
    }

    public static void setLastShowTime(long time) {
    }
}
