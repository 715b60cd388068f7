package unnamed;

/**
 * Holds the page a request is aimed at. The field is public and can be reassigned.
 */
public class RequestTarget {
    public Page target;

    public RequestTarget(Page target) {
        this.target = target;
    }
}
