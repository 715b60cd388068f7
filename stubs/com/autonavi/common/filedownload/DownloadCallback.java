// Stands in for AutoNavi's DownloadCallback. onError codes: -1 failed (httpCode 0 if no response),
// -2 the same URL is already downloading, -3 no network.
package com.autonavi.common.filedownload;

import com.autonavi.core.network.inter.response.HttpResponse;

import java.util.List;
import java.util.Map;

public abstract class DownloadCallback {

    public abstract void onStart(long total, Map<String, List<String>> headers, int httpCode);

    public abstract void onProgressUpdate(long position, long total);

    public abstract void onFinish(HttpResponse response);

    public abstract void onError(int error, int httpCode);
}
