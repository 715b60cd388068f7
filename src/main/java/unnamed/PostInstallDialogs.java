package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.autonavi.minimap.common.R;
import com.bailongma.widget.ui.AlertView;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Asks the server for an app update, downloads the APK and shows the install dialog.
 */
public class PostInstallDialogs {
    public static final String UPDATE_PATH = "/api/v1/app/update";
    public final Activity activity;

    public PostInstallDialogs(Activity activity) {
        this.activity = activity;
    }

    public static Activity getActivity(PostInstallDialogs dialogs) {
        return dialogs.activity;
    }

    public void checkUpdate() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("version", AppVersion.getVersionName());
        body.put("versionCode", AppVersion.getVersionCode());
        body.put("device", AppVersion.getDeviceId());
        new HttpRequestHelper(activity).send(AppInfo.getApiHost() + UPDATE_PATH, body,
                new ArrayList<>(Arrays.asList("_yy_eid", "_yy_ts", "channel", "version")), true,
                new HttpRequestHelper.ResponseCallback() {
                    @Override
                    public void onResponse(int httpCode, int code, String text, String msg) {
                        // A reply that is not JSON leaves data null. It is logged and nothing else
                        // happens.
                        JSONObject data = null;
                        try {
                            data = new JSONObject(text).optJSONObject("data");
                        } catch (Exception notJson) {
                        }
                        SdkLogger.getInstance().debug("PostInstallDialogs checkUpdate: " + httpCode + " " + text, msg);
                        // Only HTTP 200 with a data object starts the download.
                        if (httpCode == 200 && data != null) {
                            download(UpdateInfo.fromJson(data));
                        }
                    }
                });
    }

    public final void download(final UpdateInfo info) {
        AppPreferences prefs = new AppPreferences(AppPreferences.PrefFile.SharedPreferences);
        // The URL and version are stored before the download starts, even if it later fails.
        prefs.storeString("updateUrl", info.url);
        prefs.storeString("updateAmapAppVersion", info.version);
        // The file is named after the last path segment of the URL.
        final File apk = new File(FileHelper.getAppRootDir() + "/apk/" + Uri.parse(info.url).getLastPathSegment());
        try {
            // Only names that resolve to a file inside the apk directory are downloaded. Anything
            // else, or an IOException, returns with no download.
            if (!apk.getCanonicalPath().startsWith(new File(FileHelper.getAppRootDir() + "/apk").getCanonicalPath() + File.separator)) {
                return;
            }
        } catch (IOException e) {
            return;
        }
        // Downloads to a .tmp file and renames on success, so the APK path only ever gets a
        // finished download.
        final String tmp = apk.getPath() + ".tmp";
        DownloadManager.getInstance().download(info.url, tmp, AppChannel.getDisplayName(), 0, false, 2, null, new DownloadListener() {
            @Override
            public void onSuccess() {
                FileHelper.renameFile(tmp, apk.getPath());
                // The prompt is posted back; download errors are only logged.
                TaskRunner.post(new PostInstallPromptTask(PostInstallDialogs.this, info, true, apk, info.forceUpdate));
            }

            @Override
            public void onError(Throwable e) {
                SdkLogger.getInstance().debug("PostInstallDialogs download failed", e);
            }

            @Override
            public void onLoading(long current, long total) {
            }
        });
    }

    /**
     * Nothing is shown when there is no current page.
     */
    public static void showDialog(PostInstallDialogs dialogs, UpdateInfo info, boolean cancelable, File apk) {
        Page page = PageStackManager.getCurrentPage();
        if (page == null) {
            return;
        }
        PostInstallPromptTask task = new PostInstallPromptTask(dialogs, info, cancelable, apk, info.forceUpdate);
        String message = info.alert != null && info.alert.message != null ? info.alert.message
                : dialogs.activity.getString(R.string.app_download_install_msg);
        // With forceUpdate, the negative button exits the app and the dialog cannot be cancelled.
        AlertView alert = AlertViewFactory.createBuilder(dialogs.activity, info, message)
                .setTitle(R.string.app_download_install_title)
                .setPositiveButton(R.string.app_download_install_now, new InstallClickListener(task, page))
                .setNegativeButton(info.forceUpdate ? R.string.exit_application : R.string.ignore, new IgnoreClickListener(task, page))
                .setCancelable(cancelable && !info.forceUpdate).create();
        // Pictures are inserted in order at the top of the panel, before its existing views.
        for (int i = 0; i < info.pictures.size(); i++) {
            ImageView picture = new ImageView(dialogs.activity);
            alert.panel.addView(picture, i, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            new GlideImageLoader().loadUrl(dialogs.activity, picture, info.pictures.get(i));
        }
        page.showAlert(alert);
        alert.show();
    }
}
