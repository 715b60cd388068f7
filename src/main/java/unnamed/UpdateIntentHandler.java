/*
 * Answers an intent the app cannot handle by pointing the user to an update. It reads updateUrl
 * and updateAmapAppVersion from the default preference file. If either of these or the current
 * version is empty, it shows a toast naming the channel. If the current version compares equal to
 * or above the target, it shows a different toast. Otherwise it shows a non-cancelable alert on
 * the current page, and its positive button opens the update URL. It returns true after a toast or
 * an alert, and false only when there is no current page.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.minimap.common.R;
import com.bailongma.widget.ui.AlertView;

public class UpdateIntentHandler implements IntentHandler {

    public final Activity activity;

    public UpdateIntentHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        String currentVersion = AppVersion.getVersionName();

        SharedPreferences preferences = new AppPreferences(AppPreferences.PrefFile.SharedPreferences)
                .getPreferences();

        final String updateUrl = preferences.getString("updateUrl", "");
        String updateAmapAppVersion = preferences.getString("updateAmapAppVersion", "");
        // The toast uses the same string as the dialog, with XXXX replaced by the channel's
        // display name.
        if (TextUtils.isEmpty(currentVersion) || TextUtils.isEmpty(updateUrl) || TextUtils.isEmpty(updateAmapAppVersion)) {
            ToastHelper.showLong(
                    AMapAppGlobal.getApplication().getString(R.string.intent_not_support_and_update)
                            .replace("XXXX", AppChannel.getDisplayName()));
            return true;
        }
        // A non-negative compareVersions result leads to the not-supported-in-current-version
        // toast instead of an update prompt.
        if (H5OutlineManager.compareVersions(currentVersion, updateAmapAppVersion) >= 0) {
            ToastHelper.showLong(
                    AMapAppGlobal.getApplication().getString(R.string.intent_not_support_current));
            return true;
        }

        final Page alertHolder = PageStackManager.getCurrentPage();

        // With no page to host the alert, the intent is left unhandled and the method returns
        // false.
        if(alertHolder == null){
            return false;
        }

        AlertView.Builder builder = new AlertView.Builder(this.activity);
        builder.setMessage(AMapAppGlobal.getApplication().getString(R.string.intent_not_support_and_update)
                .replace("XXXX", AppChannel.getDisplayName()
                ));
        builder.setTitle(R.string.update_remind);
        builder.setPositiveButton(R.string.update_to_latest, new AlertClickListener() {
                            @Override
                            public void onClick(AlertView alertView, int index) {
                                // The alert is dismissed before the browser launch, so it closes
                                // even if the launch fails.
                                alertHolder.dismissAlert(alertView);
                                Uri content_url = Uri.parse(updateUrl);
                                Intent intent = new Intent("android.intent.action.VIEW", content_url);
                                // Failures of startActivity, such as ActivityNotFoundException
                                // when nothing handles the URL, are swallowed, so the tap only
                                // closes the alert.
                                try {
                                    activity.startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                    });
        builder.setNegativeButton(R.string.update_not_now, new AlertClickListener() {
                            @Override
                            public void onClick(AlertView alertView, int i) {
                                alertHolder.dismissAlert(alertView);
                            }
                        });
        builder.setOnCancelListener(new AlertClickListener() {
                    @Override
                    public void onClick(AlertView alertView, int i) {

                    }
                });
        builder.setOnDismissListener(new AlertClickListener() {
                    @Override
                    public void onClick(AlertView alertView, int i) {

                    }
                });
        builder.setCancelable(false);

        AlertView alert = builder.create();
        // Registered with the page before it is shown, so the button listeners can later close it
        // through dismissAlert.
        alertHolder.showAlert(alert);
        alert.show();
        return true;
    }
}
