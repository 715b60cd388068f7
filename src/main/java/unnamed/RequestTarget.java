package unnamed;

public class RequestTarget {
    public AlertHolder target;

    public RequestTarget(AlertHolder target) {
        this.target = target;
    }
}
