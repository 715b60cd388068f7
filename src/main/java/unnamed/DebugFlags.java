package unnamed;

public class DebugFlags {

    public static boolean isEnabled() {
        // Reads a JVM system property; false unless it is set to "true", in any case.
        return Boolean.getBoolean("passenger.debug");
    }
}
