package unnamed;

/**
 * The page a new page opens above: the pages above it close first.
 */
public class RequestTarget {
    public AlertHolder target;

    public RequestTarget(AlertHolder target) {
        this.target = target;
    }
}
