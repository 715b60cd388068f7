// Stands in for WeChat's open SDK com.tencent.mm.opensdk.openapi.IWXAPI: the app's handle to WeChat.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    boolean isWXAppInstalled();
}
