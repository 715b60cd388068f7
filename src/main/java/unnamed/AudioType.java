package unnamed;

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
        // Unknown values map to AUDIO_TYPE_UNKNOWN instead of throwing.
        return AUDIO_TYPE_UNKNOWN;
    }
}
