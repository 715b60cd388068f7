package unnamed;

import com.bailongma.widget.ui.AlertView;

/**
 * Alert click handler that dismisses the alert, then opens the installer on the task's downloaded
 * file.
 */
public class InstallClickListener implements AlertClickListener {
    public final PostInstallPromptTask task;
    public final Page page;

    public InstallClickListener(PostInstallPromptTask task, Page page) {
        this.task = task;
        this.page = page;
    }

    @Override
    public void onClick(AlertView alertView, int which) {
        page.dismissAlert(alertView);
        FileHelper.openInstaller(PostInstallDialogs.getActivity(task.dialogs), task.downloadedFile);
    }
}
