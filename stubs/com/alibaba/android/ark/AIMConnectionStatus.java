// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): the connection's states, up to signed in (authed).
package com.alibaba.android.ark;

public enum AIMConnectionStatus {
    CS_UNCONNECTED(0),
    CS_CONNECTING(1),
    CS_CONNECTED(2),
    CS_AUTHING(3),
    CS_AUTHED(4);

    private final int value;

    AIMConnectionStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
