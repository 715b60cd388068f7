package unnamed;

/**
 * Login result callback: success carries no data, failure carries an ImError.
 */
public interface LoginCallback {
    void onSuccess();

    void onError(ImError error);
}
