package unnamed;

public enum ImStatus {
    IM_STATUS_NON_LOGIN(0),
    IM_STATUS_LOGIN_ING(1),
    IM_STATUS_LOGIN_ED(2);

    private final int value;

    ImStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
