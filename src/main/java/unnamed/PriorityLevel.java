package unnamed;

/**
 * Order in which queued image requests are decoded: the first comes first.
 */
public enum PriorityLevel {
    IMMEDIATE, HIGH, NORMAL, LOW
}
