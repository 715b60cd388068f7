package unnamed;

import com.bailongma.widget.ui.AlertView;

/**
 * "Install now" of the install prompt: the prompt goes and the installer opens on the downloaded APK.
 */
public class InstallClickListener implements AlertClickListener {
    public final PostInstallPromptTask task;
    public final AlertHolder page;

    public InstallClickListener(PostInstallPromptTask task, AlertHolder page) {
        this.task = task;
        this.page = page;
    }

    @Override
    public void onClick(AlertView alertView, int which) {
        page.dismissAlert(alertView);
        FileHelper.openInstaller(PostInstallDialogs.getActivity(task.dialogs), task.downloadedFile);
    }
}
