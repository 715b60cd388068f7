// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): a conversation's kind.
package com.alibaba.android.ark;

public enum AIMConvType {
    CONV_TYPE_SINGLE,
    CONV_TYPE_GROUP
}
