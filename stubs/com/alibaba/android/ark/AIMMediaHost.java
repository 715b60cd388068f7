// Stands in for Alibaba AIM's AIMMediaHost.
package com.alibaba.android.ark;

public class AIMMediaHost {
    public String type;
    public String host;

    public AIMMediaHost(String type, String host) {
        this.type = type;
        this.host = host;
    }
}
