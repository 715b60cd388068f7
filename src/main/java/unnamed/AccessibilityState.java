package unnamed;

/**
 * Whether the app's accessibility support is on (set from the cloud switches).
 */
public class AccessibilityState {
    public static boolean enabled;
}
