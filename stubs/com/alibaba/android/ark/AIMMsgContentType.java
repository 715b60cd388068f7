// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): a message content's kind.
package com.alibaba.android.ark;

public enum AIMMsgContentType {
    CONTENT_TYPE_TEXT,
    CONTENT_TYPE_IMAGE,
    CONTENT_TYPE_AUDIO,
    CONTENT_TYPE_GEO,
    CONTENT_TYPE_CUSTOM
}
