// Stands in for AutoNavi's network HttpRequest.
package com.autonavi.core.network.inter.request;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {

    protected int mRetryTimes;
    protected int mTimeout = 15000;
    protected int mPriority;
    protected int mChannel;
    protected int mMethod;
    protected String mContentType;
    private String url;
    private byte[] body;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return mMethod;
    }

    public void setRetryTimes(int retryTimes) {
        mRetryTimes = retryTimes;
    }

    public int getRetryTimes() {
        return mRetryTimes;
    }

    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public void setChannel(int channel) {
        mChannel = channel;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public String getContentType() {
        return mContentType;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }
}
