/*
 * Turns app-download intents into APK downloads and then opens the installer. handleIntent
 * recognises, in the same order as isDownloadIntent: a manual update check, an action starting
 * with appDownloadfail, extras with a name and URL, and an openFeature URI with featureName
 * DownloadApp. Download paths go through downloadWithNetworkCheck, which starts at once or asks
 * first depending on the network level. startDownload then stores the request in the
 * appDownloadUrl preferences and downloads to a .tmp file. On success, installApk renames that
 * file and opens the installer, using the downloadDir and fileName that startDownload set.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import blmpkg.com.blm.business.wing.WingApplication;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.minimap.common.R;
import com.autonavi.server.aos.serverkey;
import com.autonavi.utils.io.FileUtil;
import com.bailongma.ajx3.Ajx3Page;
import com.bailongma.widget.ui.AlertView;

import java.io.File;

/**
 * 基础业务逻辑处理
 */

public class AppUpdateHandler implements IntentHandler {

    public final Activity activity;
    /**
     * Subdirectory appended to the download root for APK files, except when that root lies inside
     * data/data.
     */
    public final String apkDirectory = "/" + serverkey.getSdRoot() + "/apk/";
    /**
     * Created on the first manual update check and reused afterwards.
     */
    public PostInstallDialogs updateDialog = null;

    /**
     * Only success is acted on: it posts installApk through TaskRunner. Errors and progress are
     * ignored.
     */
    public DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onSuccess() {
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    AppUpdateHandler.this.installApk();
                }
            });
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onLoading(long i, long total) {
        }


    };

    /**
     * Set by startDownload and read by installApk. A later download overwrites them, so installApk
     * works on the most recent request's file.
     */
    public String downloadDir;
    public String fileName;

    public AppUpdateHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * 判断该 intent 是不是APP下载 Intent
     *
     * @param intent 要判断的 intent
     * @return 是不是 APP 下载 intent
     */
    public static boolean isDownloadIntent(Intent intent) {
        // A null intent or an empty action is rejected before any other test, so even the URI-only
        // form needs some action.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return false;
        }

        String action = intent.getAction();
        if (TextUtils.equals(action, "action.autonavi.checkappupdate")) {
            return true;
        }
        // Matches actions such as appDownloadfail0, appDownloadfail1 and appDownloadfail2, whose
        // last character handleDownloadAction reads.
        if (action.startsWith("appDownloadfail")) {
            return true;
        }

        String name = intent.getStringExtra("appDownloadName");
        String download = intent.getStringExtra("appDownloadUrl");
        // Both extras must be non-empty.
        if (!TextUtils.isEmpty(download) && !TextUtils.isEmpty(name)) {
            return true;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }

        // Host and featureName are compared ignoring case.
        if ("openFeature".equalsIgnoreCase(intent.getData().getHost())
                && "DownloadApp".equalsIgnoreCase(uri.getQueryParameter("featureName"))
                ) {
            return true;
        }
        return false;
    }

    /**
     * 处理下载 Intent
     *
     * @param intent 要处理的下载 Intent
     * @return 是否处理
     */
    @Override
    public boolean handleIntent(Intent intent) {
        // The branches below repeat isDownloadIntent's tests in the same order, so a branch is
        // reached only when no earlier one matched.
        if (!isDownloadIntent(intent)) {
            return false;
        }
        String action = intent.getAction();
        // 手动检测更新
        if (TextUtils.equals(action, "action.autonavi.checkappupdate")) {
            this.showUpdateDialog();
            return true;
        }

        // 下载失败
        if (action.startsWith("appDownloadfail")) {
            this.handleDownloadAction(intent);
            return true;

        }

        //自定义Intent下载
        String name = intent.getStringExtra("appDownloadName");
        String download = intent.getStringExtra("appDownloadUrl");
        if (!TextUtils.isEmpty(download) && !TextUtils.isEmpty(name)) {
            // The empty package name means no installed-app check is made. The splash flag 0
            // selects the appName and mDownloadUrl preference keys.
            this.downloadWithNetworkCheck(download, name, "", 3, 0);
            return true;
        }

        // 通过 openFeature Uri 下载APP
        if (handleDownloadUri(intent)) {
            return true;
        }


        return false;
    }

    public final void showUpdateDialog() {
        if (this.updateDialog == null) {
            this.updateDialog = new PostInstallDialogs(this.activity);
        }
        this.updateDialog.checkUpdate();
    }

    /**
     * 处理ajx下载APP逻辑，非wifi下二次确认
     *
     * @param downloadUrl
     * @param name
     * @param pkgName
     */
    @SuppressLint("CommitPrefEdits")
    public final void downloadWithNetworkCheck(final String downloadUrl, final String name, final String pkgName, final int enterType, final int isSplashApp) {
        // Network level 1 downloads at once. Levels other than 0 and 1 show a confirmation dialog
        // first, and level 0 does nothing. In every branch, a URL that is not a network URL is
        // dropped.
        if (1 == NetworkUtil.getNetworkTypeLevel(WingApplication.getApplication())) {
            if (URLUtil.isNetworkUrl(downloadUrl)) {
                this.startDownload(downloadUrl, name, pkgName, enterType, isSplashApp);
            }
        } else if ((NetworkUtil.getNetworkTypeLevel(WingApplication.getContext()) != 0) && (NetworkUtil.getNetworkTypeLevel(WingApplication.getContext()) != 1)) {
            if (URLUtil.isNetworkUrl(downloadUrl)) {
                // Without a current page there is nothing to host the dialog, so nothing happens.
                Page defaultAlertHolder = PageStackManager.getCurrentPage();
                if (defaultAlertHolder == null) {
                    return;
                }
                AlertView.Builder alertDialog = new AlertView.Builder(this.activity);
                alertDialog.setMessage(R.string.network_download_warn_not_wlan);
                alertDialog.setTitle(R.string.network_flow_warn);
                alertDialog.setPositiveButton(R.string.sure, new AlertClickListener() {
                    @Override
                    public void onClick(AlertView alertView, int which) {
                        defaultAlertHolder.dismissAlert(alertView);
                        // The URL is checked again when the user confirms.
                        if (URLUtil.isNetworkUrl(downloadUrl)) {
                            AppUpdateHandler.this.startDownload(downloadUrl, name, pkgName, enterType, isSplashApp);
                        }
                    }
                });

                alertDialog.setNegativeButton(R.string.cancel, new AlertClickListener() {
                    @Override
                    public void onClick(AlertView alertView, int which) {
                        defaultAlertHolder.dismissAlert(alertView);
                    }
                });

                // Back and outside taps do nothing, and the dialog is not cancelable, so only the
                // two buttons close it.
                alertDialog.setOnBackClickListener(new AlertClickListener() {
                    @Override
                    public void onClick(AlertView alertView, int which) {
                    }
                });

                alertDialog.setOnOutsideClickListener(new AlertClickListener() {
                    @Override
                    public void onClick(AlertView alertView, int which) {
                    }
                });

                alertDialog.setCancelable(false);
                AlertView alert = alertDialog.create();
                defaultAlertHolder.showAlert(alert);
                alert.show();
            }
        }
    }

    /**
     * 开始下载
     * @param downloadUrl 下载链接
     * @param name appName
     * @param pkgName   如果传递pkgName，检测是否已安装，已安装就不下载
     * @param enterType 入口
     * @param isSplashApp 是否是闪屏
     */
    public final void startDownload(String downloadUrl, String name, String pkgName, int enterType, int isSplashApp) {
        String key;
        String value;

        // An empty URL or name, a URL refused by DownloadGuard, or an already installed package
        // (checked only when pkgName is given) ends here with no toast.
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }

        if (!DownloadGuard.getInstance().allowDownload(downloadUrl)) {
            return;
        }

        // 判断已经安装过，不再启动下载已安装的app
        if (!TextUtils.isEmpty(pkgName) && FileHelper.isPackageInstalled(pkgName)) {
            return;
        }


        ToastHelper.showLong(AMapAppGlobal.getApplication().getString(R.string.app_download_begin) + name);


        // isSplashApp 0 writes the appName and mDownloadUrl keys. Any other value writes the
        // Splash keys, which handleDownloadAction case 2 reads back and installApk clears.
        if (isSplashApp == 0) {
            key = "appName";
            value = "mDownloadUrl";
        } else {
            key = "SplashAppName";
            value = "SplashAppUrl";
        }
        AppPreferences configPrefs = new AppPreferences("appDownloadUrl");
        configPrefs.storeString(key, name);
        configPrefs.storeString(value, downloadUrl);
        if (!TextUtils.isEmpty(pkgName)) {
            configPrefs.storeString("SplashAppPckName", pkgName);
        }
        configPrefs.applyChanges();

        // The file name is everything after the last slash: a URL ending in /dl/app.apk gives
        // app.apk. With no slash, lastIndexOf returns -1 and the whole URL is used.
        this.fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        this.downloadDir = FileHelper.getDownloadRoot(AMapAppGlobal.getApplication());
        // The apk subdirectory is added only for a non-empty root outside data/data. installApk
        // tests the same substring to decide whether to widen file permissions.
        if (!TextUtils.isEmpty(downloadDir)) {

            if (this.downloadDir != null && this.downloadDir.indexOf("data/data") == -1) {

                this.downloadDir = this.downloadDir + this.apkDirectory;
            }
        }
        // Downloads to name.tmp. The final name appears only after installApk's rename.
        String apkPath = this.downloadDir + this.fileName + ".tmp";
        DownloadManager.getInstance().download(downloadUrl, apkPath, name, isSplashApp, false, 2, null, this.downloadListener);
    }

    public final boolean handleDownloadUri(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        if ("openFeature".equalsIgnoreCase(intent.getData().getHost())
                && "DownloadApp".equalsIgnoreCase(uri.getQueryParameter("featureName"))
                ) {
            // A missing query parameter comes back as null, and a null URL fails the network-URL
            // test later, so nothing downloads. This path passes entry type 3 and splash flag 2.
            String appName = uri.getQueryParameter("AppName");
            String appPackage = uri.getQueryParameter("PkgName");
            String url = uri.getQueryParameter("DownloadURL");
            this.downloadWithNetworkCheck(url, appName, appPackage, 3, 2);
            return true;
        }
        return false;
    }

    /**
     * 处理下载失败的 intent，action 末位数字决定处理方式
     *
     * @param intent
     */
    public final void handleDownloadAction(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // The action must end in a digit, or parseInt throws NumberFormatException. For example,
        // appDownloadfail1 cancels all downloads.
        int code = Integer.parseInt(action.substring(action.length() - 1));
        String appName = "";
        String downloadUrl = "";
        String pkgName = "";
        int isSplashApp = 0;
        // Digits other than 0, 1 and 2 leave the URL and name empty, so nothing is retried.
        switch (code) {
            case 0:
                appName = intent.getStringExtra("appDownloadName");
                downloadUrl = intent.getStringExtra("appDownloadUrl");
                break;
            case 1://取消下载
                DownloadManager.getInstance().cancelAll();
                return;
            case 2:
                AppPreferences prefs = new AppPreferences("appDownloadUrl");
                appName = prefs.getString("SplashAppName", "");
                pkgName = prefs.getString("SplashAppPckName", "");
                downloadUrl = prefs.getString("SplashAppUrl", "");
                // Retries the splash download that startDownload saved earlier.
                isSplashApp = 2;
        }

        if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(appName)) {
            // Retries use entry type 1.
            this.downloadWithNetworkCheck(downloadUrl, appName, pkgName, 1, isSplashApp);
        }
    }

    public final void installApk() {
        AppPreferences config = new AppPreferences("appDownloadUrl");
        // The saved splash request is cleared before installing, even if installing is skipped
        // below.
        config.edit()
                .putString("SplashAppUrl", "")
                .putString("SplashAppName", "")
                .putString("SplashAppPckName", "")
                .apply();
        //下载完成
        String tempName = this.downloadDir + this.fileName + ".tmp";
        String rightName = this.downloadDir + this.fileName;
        FileHelper.renameFile(tempName, rightName);
        Page defaultAlertHolder = PageStackManager.getCurrentPage();
        // While an ajx page shows a dialog, installation is skipped. The file has already been
        // renamed by this point.
        if (defaultAlertHolder != null && defaultAlertHolder instanceof Ajx3Page) {
            Ajx3Page ajx3Page = (Ajx3Page) defaultAlertHolder;
            if (ajx3Page.isDialogShowing()) {
                // ajx弹框打开中，不做安装
                return;
            }
        }
        File file = new File(this.downloadDir + this.fileName);
        if (!file.exists()) {
            return;
        }
        // For files under data/data, permissionAll must return 0. Otherwise a toast says
        // installing is not allowed and the installer is not opened.
        if (!TextUtils.isEmpty(downloadDir) && downloadDir.indexOf("data/data") != -1) {
            if (FileUtil.permissionAll(file) == 0) {
                //成功
            } else {
                ToastHelper.showShort(AMapAppGlobal.getApplication().getString(R.string.intent_not_allow_install));
                return;
            }
        }
        FileHelper.openInstaller(this.activity, file);
    }


}
