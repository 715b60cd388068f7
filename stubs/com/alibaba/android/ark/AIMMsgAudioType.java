// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): a voice message's encoding.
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
