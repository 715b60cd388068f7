// Stands in for AutoNavi's network library POST request (com.autonavi.core.network.inter.request.PostRequest).
package com.autonavi.core.network.inter.request;

public class PostRequest extends HttpRequest {

    public PostRequest() {
        mMethod = 1;
    }
}
