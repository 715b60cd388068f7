// Stands in for Alibaba AIM's AIMMsgAudioType.
package com.alibaba.android.ark;

public enum AIMMsgAudioType {
    AUDIO_TYPE_UNKNOWN(0),
    AUDIO_TYPE_AMR(1);

    private final int value;

    AIMMsgAudioType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
