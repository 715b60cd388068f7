package unnamed;

import com.bailongma.widget.ui.AlertView;

public class IgnoreClickListener implements AlertClickListener {
    public final PostInstallPromptTask task;
    public final Page page;

    public IgnoreClickListener(PostInstallPromptTask task, Page page) {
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
