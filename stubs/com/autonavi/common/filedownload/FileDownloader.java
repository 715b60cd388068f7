// Stands in for AutoNavi's FileDownloader: downloads a URL to a file on a background thread, resuming with a
// Range request when allowed; a cancelled download stops without a callback.
package com.autonavi.common.filedownload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.core.network.inter.response.HttpResponse;
import com.autonavi.core.network.inter.statistics.StatisticsWrapInputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloader {

    private static final FileDownloader instance = new FileDownloader();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Set<String> running = Collections.synchronizedSet(new HashSet<String>());
    private final Set<DownloadRequest> cancelled = Collections.synchronizedSet(new HashSet<DownloadRequest>());

    public static FileDownloader getInstance() {
        return instance;
    }

    public void downLoad(final DownloadRequest request, final DownloadCallback callback) {
        if (!running.add(request.url)) {
            callback.onError(-2, 0);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(request, callback);
                } finally {
                    running.remove(request.url);
                    cancelled.remove(request);
                }
            }
        });
    }

    public void cancel(DownloadRequest request) {
        if (running.contains(request.url)) {
            cancelled.add(request);
        }
    }

    private void download(DownloadRequest request, DownloadCallback callback) {
        if (request.needCheckNetworkType) {
            ConnectivityManager cm = (ConnectivityManager) AMapAppGlobal.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                callback.onError(-3, 0);
                return;
            }
        }
        int code = 0;
        try {
            File file = new File(request.savePath);
            file.getParentFile().mkdirs();
            long have = request.supportRange && file.exists() ? file.length() : 0;
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
            }
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            code = connection.getResponseCode();
            if (code >= 400) {
                connection.disconnect();
                callback.onError(-1, code);
                return;
            }
            boolean append = code == 206;
            long total = connection.getContentLengthLong() + (append ? have : 0);
            long position = append ? have : 0;
            callback.onStart(total, connection.getHeaderFields(), code);
            StatisticsWrapInputStream in = new StatisticsWrapInputStream(connection.getInputStream());
            try (OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[16384];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (cancelled.contains(request)) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    position += n;
                    callback.onProgressUpdate(position, total);
                }
            } finally {
                in.close();
                connection.disconnect();
            }
            callback.onFinish(new HttpResponse(code, connection.getResponseMessage(), in));
        } catch (Exception e) {
            callback.onError(-1, code);
        }
    }
}
