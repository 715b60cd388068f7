package unnamed;

/**
 * The progress and outcome of sending a message.
 */
public interface SendCallback {
    void onProgress(double progress);

    void onSuccess(ImMessage message);

    void onError(ImError error);
}
