// Stands in for AutoNavi's network HttpResponse.
package com.autonavi.core.network.inter.response;

public class HttpResponse {

    private final int statusCode;
    private final String message;
    private final Object result;

    public HttpResponse(int statusCode, String message, Object result) {
        this.statusCode = statusCode;
        this.message = message;
        this.result = result;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Object getResult() {
        return result;
    }
}
