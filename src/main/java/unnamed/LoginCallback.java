package unnamed;

/**
 * The outcome of logging IM in or out.
 */
public interface LoginCallback {
    void onSuccess();

    void onError(ImError error);
}
