package unnamed;

import com.bailongma.widget.ui.AlertView;

/**
 * "Ignore" of the install prompt: the prompt goes; when the update is forced, the app closes instead.
 */
public class IgnoreClickListener implements AlertClickListener {
    public final PostInstallPromptTask task;
    public final AlertHolder page;

    public IgnoreClickListener(PostInstallPromptTask task, AlertHolder page) {
        this.task = task;
        this.page = page;
    }

    @Override
    public void onClick(AlertView alertView, int which) {
        page.dismissAlert(alertView);
        if (task.forceUpdate) {
            PostInstallDialogs.getActivity(task.dialogs).finish();
        }
    }
}
