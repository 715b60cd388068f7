package unnamed;

/**
 * A voice message's encoding, by the values the IM SDK gives (AIMMsgAudioType).
 */
public enum AudioType {
    AUDIO_TYPE_UNKNOWN(0),
    AUDIO_TYPE_AMR(1);

    private final int value;

    AudioType(int value) {
        this.value = value;
    }

    public static AudioType fromValue(int value) {
        for (AudioType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return AUDIO_TYPE_UNKNOWN;
    }
}
