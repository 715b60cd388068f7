/*
 * Enumerates three silence states for a group, each carrying a fixed integer code of 0, 1 or 2.
 */
package unnamed;

public enum GroupSilenceStatus {


    GROUP_SILENCE_STATUS_NORMAL(0),
    GROUP_SILENCE_STATUS_IN_WHITELIST(1),
    GROUP_SILENCE_STATUS_IN_BLACKLIST(2);

    GroupSilenceStatus(int value) {
        this.value = value;
    }

    public int value;

    public int getValue() {
        return value;
    }
}
