package unnamed;

/**
 * Debug switches: on when the system property passenger.debug is true.
 */
public class DebugFlags {

    public static boolean isEnabled() {
        return Boolean.getBoolean("passenger.debug");
    }
}
