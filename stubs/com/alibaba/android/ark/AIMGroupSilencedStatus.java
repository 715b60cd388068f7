// Stands in for Alibaba AIM's AIMGroupSilencedStatus.
package com.alibaba.android.ark;

public enum AIMGroupSilencedStatus {
    GROUP_SILENCE_STATUS_NORMAL,
    GROUP_SILENCE_STATUS_IN_WHITELIST,
    GROUP_SILENCE_STATUS_IN_BLACKLIST
}
