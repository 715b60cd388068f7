// Stands in for AutoNavi's DownloadRequest.
package com.autonavi.common.filedownload;

import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadRequest {

    final String savePath;
    final Map<String, String> headers = new LinkedHashMap<>();
    String url;
    boolean needCheckNetworkType;
    boolean supportRange;

    public DownloadRequest(String savePath) {
        this.savePath = savePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setNeedCheckNetworkType(boolean needCheckNetworkType) {
        this.needCheckNetworkType = needCheckNetworkType;
    }

    public void setSupportRange(boolean supportRange) {
        this.supportRange = supportRange;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
