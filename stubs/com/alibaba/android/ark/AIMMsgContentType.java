// Stands in for Alibaba AIM's AIMMsgContentType.
package com.alibaba.android.ark;

public enum AIMMsgContentType {
    CONTENT_TYPE_TEXT,
    CONTENT_TYPE_IMAGE,
    CONTENT_TYPE_AUDIO,
    CONTENT_TYPE_GEO,
    CONTENT_TYPE_CUSTOM
}
