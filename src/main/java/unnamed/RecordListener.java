package unnamed;

/**
 * Receives the start, failure, result and cancellation of a recording.
 */
public interface RecordListener {

    void onStart();

    void onError(AudioException e);

    void onResult(AudioResult result);

    void onCancel();
}
