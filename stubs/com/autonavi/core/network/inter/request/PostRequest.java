// Stands in for AutoNavi's network PostRequest.
package com.autonavi.core.network.inter.request;

public class PostRequest extends HttpRequest {

    public PostRequest() {
        mMethod = 1;
    }
}
