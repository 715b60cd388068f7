// Stands in for Alibaba AIM's AIMConvType.
package com.alibaba.android.ark;

public enum AIMConvType {
    CONV_TYPE_SINGLE,
    CONV_TYPE_GROUP
}
