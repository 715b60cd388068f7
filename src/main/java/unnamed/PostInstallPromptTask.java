/*
 * Shows the install prompt once an update has been downloaded, but only while the dialogs'
 * activity exists and is not finishing. If the update carries pictures, it hands off to
 * PostInstallDialogs.showDialog. Otherwise it builds an AlertView on the current page, with text
 * from string resources that non-empty server alert texts override. After either branch it resets
 * the factory's last show time to 0.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.minimap.common.R;
import com.bailongma.widget.ui.AlertView;

import java.io.File;

public class PostInstallPromptTask implements Runnable {
    public UpdateInfo updateInfo;
    public final PostInstallDialogs dialogs;
    public final boolean cancelable;
    public final File downloadedFile;
    public final boolean forceUpdate;

    public PostInstallPromptTask(PostInstallDialogs postInstallDialogs, UpdateInfo updateInfo, boolean cancelable, File file, boolean forceUpdate) {
        this.dialogs = postInstallDialogs;
        this.updateInfo = updateInfo;
        this.cancelable = cancelable;
        this.downloadedFile = file;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void run() {
        if (PostInstallDialogs.getActivity(this.dialogs) != null && !PostInstallDialogs.getActivity(this.dialogs).isFinishing()) {
            String negativeText;
            if (this.updateInfo.pictures.size() > 0) {
                PostInstallDialogs.showDialog(this.dialogs, this.updateInfo, this.cancelable, this.downloadedFile);
            } else {
                int negativeTextId;
                Application application = AMapAppGlobal.getApplication();
                // A forced update offers "exit application" as the negative button; otherwise it
                // offers "ignore".
                if (this.forceUpdate) {
                    negativeTextId = R.string.exit_application;
                } else {
                    negativeTextId = R.string.ignore;
                }
                negativeText = application.getString(negativeTextId);
                String installText = AMapAppGlobal.getApplication().getString(R.string.app_download_install_now);
                String message = AMapAppGlobal.getApplication().getString(R.string.app_download_install_msg);
                UpdateInfo.UpdateAlert updateAlert = this.updateInfo.alert;
                if (updateAlert != null) {
                    UpdateInfo.UpdateAlert.AlertButtonText alertButtonText = updateAlert.buttonText;
                    // Overrides apply only when buttonText is present, and this includes the
                    // message, so a server message arrives only together with button texts. Empty
                    // strings keep the defaults.
                    if (alertButtonText != null) {
                        if (!TextUtils.isEmpty(alertButtonText.installText)) {
                            installText = alertButtonText.installText;
                        }
                        if (!TextUtils.isEmpty(updateAlert.message)) {
                            message = updateAlert.message;
                        }
                        // The server's exitText is used only for a forced update and cancelText
                        // only for an optional one.
                        if (this.forceUpdate) {
                            if (!TextUtils.isEmpty(alertButtonText.exitText)) {
                                negativeText = alertButtonText.exitText;
                            }
                        } else if (!TextUtils.isEmpty(alertButtonText.cancelText)) {
                            negativeText = alertButtonText.cancelText;
                        }
                    }
                }
                Page current = PageStackManager.getCurrentPage();
                // With no current page the method returns before the alert is built, and also
                // skips resetting the last show time.
                if (current == null) {
                    return;
                }
                AlertView.Builder b = AlertViewFactory.createBuilder(PostInstallDialogs.getActivity(this.dialogs), this.updateInfo, message);
                b.setTitle(R.string.app_download_install_title);
                // A forced update cannot be dismissed by cancelling; the same flag is set again
                // just before create.
                b.setCancelable(!this.forceUpdate);
                b.setPositiveButton(installText, new InstallClickListener(this, current));
                b.setNegativeButton(negativeText, new IgnoreClickListener(this, current));
                // no action needed for these events
                b.setOnBackClickListener(new AlertClickListener() {
                    @Override
                    public void onClick(AlertView view, int which) {
                    }
                });
                b.setOnOutsideClickListener(new AlertClickListener() {
                    @Override
                    public void onClick(AlertView view, int which) {
                    }
                });
                b.setCancelable(!this.forceUpdate);
                AlertView alertView = b.create();
                // The page is given the alert before it is shown, so the alert is attached to the
                // page that was current when the prompt ran.
                current.showAlert(alertView);
                alertView.show();
            }
            AlertViewFactory.setLastShowTime(0L);
        }
    }
}
