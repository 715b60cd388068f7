package unnamed;

/**
 * Reports progress, success and failure of sending one message.
 */
public interface SendCallback {
    void onProgress(double progress);

    void onSuccess(ImMessage message);

    void onError(ImError error);
}
