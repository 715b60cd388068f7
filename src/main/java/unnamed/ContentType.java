package unnamed;

/**
 * Values start at 1, not at the ordinal.
 */
public enum ContentType {
    CONTENT_TYPE_TEXT(1),
    CONTENT_TYPE_IMAGE(2),
    CONTENT_TYPE_AUDIO(3),
    CONTENT_TYPE_GEO(4),
    CONTENT_TYPE_CUSTOM(5);

    private final int value;

    ContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
