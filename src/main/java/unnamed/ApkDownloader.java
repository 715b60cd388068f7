/*
 * Downloads an APK from a URL into the app root directory and reports progress to a JS callback as
 * JSON strings. The file name is derived from a hash of the URL's last path segment. If that file
 * already exists in the package folder, the download is skipped and a finished state is reported
 * at once. Otherwise the file is downloaded into the cache folder, and on finish the cache folder
 * is moved to the package folder when the response is large enough. getApkPath and the install
 * helpers reuse the same naming to locate and open a finished file.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.autonavi.common.filedownload.DownloadCallback;
import com.autonavi.common.filedownload.DownloadRequest;
import com.autonavi.common.filedownload.FileDownloader;
import com.autonavi.core.network.inter.response.HttpResponse;
import com.autonavi.core.network.inter.statistics.StatisticsWrapInputStream;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.util.MD5Util;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkDownloader {

    /**
     * enum state
     * value: downStart,downloading,downFinish,duplicate,fail
     */
    public static final String ENUM_DOWNLOAD_STATE_START = "downStart";
    public static final String ENUM_DOWNLOAD_STATE_DOWNLOADING = "downloading";
    public static final String ENUM_DOWNLOAD_STATE_FINISH = "downFinish";
    public static final String ENUM_DOWNLOAD_STATE_DUPLICATE = "duplicate";
    public static final String ENUM_DOWNLOAD_STATE_FAIL = "fail";

    /**
     * Sub-folders under the app root: downloads land in the cache folder and reach the package
     * folder only after they pass the finish check.
     */
    private static final String NATIVE_PACKAGE = "nativePackage";
    private static final String NATIVE_CACHE = "nativeCache";

    public static void silentDownload(final Activity activity, final String mPackageUrl, final JsFunctionCallback callback) {

        String fileName = buildApkFileName(mPackageUrl);
        String root = FileHelper.getAppRootDir();

        final File apkFile = new File(root, NATIVE_PACKAGE + "/" + fileName);
        final File cacheFile = new File(root, NATIVE_CACHE + "/" + fileName);

        // An existing package file counts as done: the callback gets state downFinish with
        // progress 1 of 1 and the file's absolute path, and no request is made.
        if (apkFile.exists()) {
            SdkLogger.getInstance().debug("silentDownload 已经存在apk包", null);

            callback.callback(buildProgressJson(ENUM_DOWNLOAD_STATE_FINISH, 1, 1, apkFile.getAbsolutePath(), 0));
        } else {
            // Creates the package folder ahead of time; the request itself writes to the cache
            // file path.
            FileHelper.ensureDirectory(apkFile.getParent());

            final DownloadRequest downloadRequest = new DownloadRequest(cacheFile.getAbsolutePath());

            downloadRequest.setUrl(mPackageUrl);
            // The request checks the network type, supports ranged transfers and sends the device
            // MAC address as a header.
            downloadRequest.setNeedCheckNetworkType(true);
            downloadRequest.setSupportRange(true);
            downloadRequest.addHeader("Mac", MacAddressProvider.getMacAddress());

            FileDownloader.getInstance().downLoad(downloadRequest, new DownloadCallback() {
                @Override
                public void onError(int error, int httpCode) {

                    // Error -2 is reported as state duplicate and every other error as fail. Both
                    // carry -1 progress, an empty path and the raw error code.
                    if (error == -2) {
                        callback.callback(buildProgressJson(ENUM_DOWNLOAD_STATE_DUPLICATE, -1, -1, "", error));
                    } else {
                        callback.callback(buildProgressJson(ENUM_DOWNLOAD_STATE_FAIL, -1, -1, "", error));
                    }
                }

                @Override
                public void onFinish(HttpResponse httpResponse) {
                    try {
                        StatisticsWrapInputStream responseStream = (StatisticsWrapInputStream)httpResponse.getResult();
                        long responseSize = 0;
                        if (responseStream != null) {
                            responseSize = responseStream.getReadSize();
                        }

                        SdkLogger.getInstance().debug("onFinish response Size: " + responseSize, null);
                        // A finished download counts as valid only if more than 20 MiB (1024 *
                        // 1024 * 20 = 20,971,520 bytes) were read from the response stream. A
                        // smaller or missing stream gives fail with code 13 and deletes the cache
                        // file.
                        if (responseSize > 1024 * 1024 * 20) {
                            final File oldDir = new File(root);
                            // Moves the whole cache folder under root to the package folder, so
                            // the downloaded file then sits at apkFile's path. A failed move
                            // reports fail with code 13 and deletes the cached file.
                            boolean rename = FileHelper.moveDirectory(oldDir, NATIVE_CACHE, NATIVE_PACKAGE);
                            SdkLogger.getInstance().debug("silentDownload onFinish 目录迁移是否成功: " + rename, null);
                            if (rename) {
                                callback.callback(buildProgressJson(ENUM_DOWNLOAD_STATE_FINISH, 1,
                                        1, apkFile.getAbsolutePath(), 0));
                            } else {
                                callback.callback(buildProgressJson(ENUM_DOWNLOAD_STATE_FAIL, -1, -1, "", 13));
                                FileHelper.deleteFile(cacheFile.getAbsolutePath());
                            }
                        } else {
                            callback.callback(buildProgressJson(ENUM_DOWNLOAD_STATE_FAIL, -1, -1, "", 13));
                            FileHelper.deleteFile(cacheFile.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        callback.callback(buildProgressJson(ENUM_DOWNLOAD_STATE_FAIL, -1, -1, "", 13));
                        FileHelper.deleteFile(cacheFile.getAbsolutePath());
                    }
                }

                @Override
                public void onProgressUpdate(long position, long total) {

                    SdkLogger.getInstance().debug("silentDownload onProgressUpdate position = " + position + ", total = " + total, null);
                    callback.callback(buildProgressJson(ENUM_DOWNLOAD_STATE_DOWNLOADING, position, total, "", 0));
                }

                @Override
                public void onStart(long total, Map<String, List<String>> headers, int httpCode) {
                    SdkLogger.getInstance().debug("silentDownload onStart , total = " + total, null);

                    callback.callback(buildProgressJson(ENUM_DOWNLOAD_STATE_START, 0, total, "", 0));
                }
            });
        }
    }

    /**
     * Returns the package-folder path for a URL's file only if it already exists, otherwise an
     * empty string. No download is started.
     */
    public static String getApkPath(String packageUrl) {
        String fileName = buildApkFileName(packageUrl);
        String root = FileHelper.getAppRootDir();
        File apkFile = new File(root, NATIVE_PACKAGE + "/" + fileName);
        return apkFile.exists() ? apkFile.getAbsolutePath() : "";
    }

    /**
     * Builds the JSON sent to the JS callback. For example, state downloading at 512 of 1024 bytes
     * gives currentProgress 512, totalProgress 1024, an empty downloadDir and originErrorCode 0. A
     * JSONException is printed, and the fields added so far are still returned.
     */
    public static String buildProgressJson(String state, long process, long total, String packagePath, int msgCode) {
        JSONObject progressJson = new JSONObject();
        try {
            progressJson.put("state", state);
            progressJson.put("currentProgress", process);
            progressJson.put("totalProgress", total);
            progressJson.put("downloadDir", packagePath);
            progressJson.put("originErrorCode", msgCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return progressJson.toString();
    }

    public static String buildApkFileName(String packageUrl) {
        String[] fileNames = packageUrl.split("/");
        String apkFileName = fileNames[fileNames.length - 1];

        return MD5Util.getStringMD5(TextUtils.isEmpty(apkFileName) ? MD5Util.getStringMD5(packageUrl) : MD5Util.getStringMD5(apkFileName))
                + ".apk";
    }

    public static void installApk(Activity activity, File apkFile) {
        SdkLogger.getInstance().debug("silentDownload install apkFile: " + apkFile + "\t context: " + activity, null);
        // A null file or activity is logged above and then ignored.
        if (apkFile == null || activity == null) {
            return;
        }
        FileHelper.openInstaller(activity, apkFile);
    }

    public static void installApkFromPath(Activity activity, String path) {
        installApk(activity, new File(path));
    }

    /**
     * 是否是http或https URL
     *
     * @param url 传入的url
     * @return 判定结果
     */
    public static boolean isHttpUrl(String url) {
        Uri uri = Uri.parse(url);
        return !TextUtils.isEmpty(url) && (uri != null && (URLUtil.isHttpUrl(url)
                || URLUtil.isHttpsUrl(url)));
    }
}
