// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): a media host the SDK is told of (kept as set).
package com.alibaba.android.ark;

public class AIMMediaHost {
    public String type;
    public String host;

    public AIMMediaHost(String type, String host) {
        this.type = type;
        this.host = host;
    }
}
