package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.common.filedownload.DownloadCallback;
import com.autonavi.common.filedownload.DownloadRequest;
import com.autonavi.common.filedownload.FileDownloader;
import com.autonavi.core.network.inter.response.HttpResponse;
import com.autonavi.minimap.common.R;
import com.renvibex.activity.NewMapActivity;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks downloads by URL. Each notification uses url.hashCode as its id, so different URLs can
 * share one.
 */
public class DownloadManager {
    public static final String CHANNEL = "app_download";
    private static final DownloadManager instance = new DownloadManager();

    public final Map<String, DownloadRequest> running = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return instance;
    }

    /** splashType 2: the splash screen's app; notifyType 2: progress in a notification */
    public void download(final String url, String path, final String appName, final int splashType, final boolean silent,
                         final int notifyType, Object extra, final DownloadListener callback) {
        final DownloadRequest request = new DownloadRequest(path);
        request.setUrl(url);
        // A second download of the same URL replaces the entry, and progress from the earlier
        // request is then ignored.
        running.put(url, request);
        final int id = url.hashCode();
        FileDownloader.getInstance().downLoad(request, new DownloadCallback() {
            int percent = -1;

            @Override
            public void onStart(long total, Map<String, List<String>> headers, int httpCode) {
            }

            @Override
            public void onProgressUpdate(long position, long total) {
                synchronized (DownloadManager.this) { // against cancelAll: no late progress brings the notification back
                    if (running.get(url) != request) {
                        return;
                    }
                    // Reporting 512 of 2048 gives 25. The notification is redrawn only when the
                    // percent changes.
                    int now = total > 0 ? (int) (position * 100 / total) : 0;
                    if (notifyType == 2 && now != percent) {
                        percent = now;
                        showNotification(id, builder(appName, context().getString(R.string.app_download_downloading) + " " + now + "%")
                                .setProgress(100, now, false).setOngoing(true).build());
                    }
                    callback.onLoading(position, total);
                }
            }

            @Override
            public void onFinish(HttpResponse response) {
                running.remove(url);
                manager().cancel(id);
                callback.onSuccess();
            }

            @Override
            public void onError(int error, int httpCode) {
                // -2 returns before anything else: the URL stays in running and the listener is
                // not called.
                if (error == -2) {
                    return;
                }
                running.remove(url);
                callback.onError(new IOException("download of " + url + " failed: " + error + ", HTTP " + httpCode));
                if (silent) {
                    manager().cancel(id);
                    return;
                }
                // Retry uses action appDownloadfail2 for splashType 2 and appDownloadfail0
                // otherwise. Cancel uses appDownloadfail1 under request code id + 1.
                Intent retry = failIntent(splashType == 2 ? 2 : 0).putExtra("appDownloadName", appName).putExtra("appDownloadUrl", url);
                showNotification(id, builder(appName, context().getString(R.string.app_download_down_fail))
                        .setContentIntent(pending(id, retry))
                        .addAction(0, context().getString(R.string.app_download_retry), pending(id, retry))
                        .addAction(0, context().getString(R.string.cancel), pending(id + 1, failIntent(1)))
                        .setAutoCancel(true).build());
            }
        });
    }

    /**
     * Holds the same lock as progress updates, so none can re-post a notification after the map is
     * cleared.
     */
    public synchronized void cancelAll() {
        for (Map.Entry<String, DownloadRequest> download : running.entrySet()) {
            FileDownloader.getInstance().cancel(download.getValue());
            manager().cancel(download.getKey().hashCode());
        }
        running.clear();
    }

    static Context context() {
        return AMapAppGlobal.getApplication();
    }

    static NotificationManager manager() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static NotificationCompat.Builder builder(String title, String text) {
        return new NotificationCompat.Builder(context(), CHANNEL).setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title).setContentText(text);
    }

    static void showNotification(int id, Notification notification) {
        // Notification channels exist from API 26; creating an existing channel again is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            manager().createNotificationChannel(new NotificationChannel(CHANNEL,
                    context().getString(R.string.app_download_downloading), NotificationManager.IMPORTANCE_LOW));
        }
        manager().notify(id, notification);
    }

    static Intent failIntent(int code) {
        return new Intent(context(), NewMapActivity.class).setAction("appDownloadfail" + code)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    static PendingIntent pending(int requestCode, Intent intent) {
        // FLAG_IMMUTABLE is required when targeting API 31 and above.
        return PendingIntent.getActivity(context(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
