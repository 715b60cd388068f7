// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): the long link's kind (kept as set).
package com.alibaba.android.ark;

public enum AIMConnectionType {
    CONNECTION_TYPE_BIFROST
}
