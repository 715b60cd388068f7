package unnamed;

/**
 * Declaration order matters: earlier constants compare lower, so IMMEDIATE requests run first.
 */
public enum PriorityLevel {
    IMMEDIATE, HIGH, NORMAL, LOW
}
