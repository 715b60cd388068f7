// Stands in for AutoNavi's com.autonavi.common.filedownload.DownloadCallback: a download's progress and end.
// onError codes: -1 failed (httpCode the server's status, 0 if none), -2 the same download already runs,
// -3 no network.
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
