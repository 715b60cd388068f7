package unnamed;

public enum ConversationStatus {
    CONV_STATUS_UNKNOWN(0),
    CONV_STATUS_NORMAL(1),
    CONV_STATUS_HIDE(2),
    CONV_STATUS_DISMISSED(3);

    private final int value;

    ConversationStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown value maps to CONV_STATUS_UNKNOWN.
     */
    public static ConversationStatus fromValue(int value) {
        for (ConversationStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return CONV_STATUS_UNKNOWN;
    }
}
