package unnamed;

public class AccessibilityState {
    /**
     * Process-wide flag; false until some code sets it.
     */
    public static boolean enabled;
}
