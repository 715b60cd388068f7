package unnamed;

/**
 * A result handed back later (a payment's answer, a share's outcome).
 */
public interface Callback2<T> {

    void onResult(T result);
}
