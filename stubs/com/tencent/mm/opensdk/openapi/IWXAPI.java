// Stands in for WeChat's open SDK IWXAPI.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    boolean isWXAppInstalled();
}
