// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): whether a group member is silenced.
package com.alibaba.android.ark;

public enum AIMGroupSilencedStatus {
    GROUP_SILENCE_STATUS_NORMAL,
    GROUP_SILENCE_STATUS_IN_WHITELIST,
    GROUP_SILENCE_STATUS_IN_BLACKLIST
}
