// Stands in for Alibaba AIM's AIMConnectionType.
package com.alibaba.android.ark;

public enum AIMConnectionType {
    CONNECTION_TYPE_BIFROST
}
