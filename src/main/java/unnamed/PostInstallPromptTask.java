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
    public final boolean dialogOption;
    public final File downloadedFile;
    public final boolean forceUpdate;

    public PostInstallPromptTask(PostInstallDialogs postInstallDialogs, UpdateInfo updateInfo, boolean dialogOption, File file, boolean forceUpdate) {
        this.dialogs = postInstallDialogs;
        this.updateInfo = updateInfo;
        this.dialogOption = dialogOption;
        this.downloadedFile = file;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void run() {
        if (PostInstallDialogs.getActivity(this.dialogs) != null && !PostInstallDialogs.getActivity(this.dialogs).isFinishing()) {
            String confirmerText;
            if (this.updateInfo.members.size() > 0) {
                PostInstallDialogs.showDialog(this.dialogs, this.updateInfo, this.dialogOption, this.downloadedFile);
            } else {
                int i;
                Application application = AMapAppGlobal.getApplication();
                if (this.forceUpdate) {
                    i = R.string.exit_application;
                } else {
                    i = R.string.ignore;
                }
                confirmerText = application.getString(i);
                String string = AMapAppGlobal.getApplication().getString(R.string.app_download_install_now);
                String string2 = AMapAppGlobal.getApplication().getString(R.string.app_download_install_msg);
                UpdateInfo.UpdateAlert updateAlert = this.updateInfo.alert;
                if (updateAlert != null) {
                    UpdateInfo.UpdateAlert.AlertButtonText alertButtonText = updateAlert.buttonText;
                    if (alertButtonText != null) {
                        if (!TextUtils.isEmpty(alertButtonText.installText)) {
                            string = alertButtonText.installText;
                        }
                        if (!TextUtils.isEmpty(updateAlert.message)) {
                            string2 = updateAlert.message;
                        }
                        if (this.forceUpdate) {
                            if (!TextUtils.isEmpty(alertButtonText.exitText)) {
                                confirmerText = alertButtonText.exitText;
                            }
                        } else if (!TextUtils.isEmpty(alertButtonText.cancelText)) {
                            confirmerText = alertButtonText.cancelText;
                        }
                    }
                }
                AlertHolder current = AlertManager.getCurrentPage();
                if (current == null) {
                    return;
                }
                AlertView.Builder b = AlertViewFactory.createBuilder(PostInstallDialogs.getActivity(this.dialogs), this.updateInfo, string2);
                b.setTitle(R.string.app_download_install_title);
                b.setCancelable(!this.forceUpdate);
                b.setPositiveButton(string, new InstallClickListener(this, current));
                b.setNegativeButton(confirmerText, new IgnoreClickListener(this, current));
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
                current.showAlert(alertView);
                alertView.show();
            }
            AlertViewFactory.setLastShowTime(0L);
        }
    }
}
