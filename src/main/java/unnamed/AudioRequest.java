package unnamed;

/**
 * One recording request. Its sequence serves as its id.
 */
public class AudioRequest extends SequencedRecord implements AudioTask {
    public int encodeType = 1; // AMR
    public int outputFormat = 1; // a file
    public String fileName;
    public int priority; // a higher one takes the microphone from a lower one
    public long timeout; // ms, 0 = none
    public RecordListener listener;

    public AudioRequest(String fileName, int priority, long timeout, RecordListener listener) {
        // The sequence is fixed here and never reassigned in this class.
        this.sequence = nextTimestamp();
        this.fileName = fileName;
        this.priority = priority;
        this.timeout = timeout;
        this.listener = listener;
    }

    public int getEncodeType() {
        return encodeType;
    }

    public int getOutputFormat() {
        return outputFormat;
    }

    public String getFileName() {
        return fileName;
    }

    public int getPriority() {
        return priority;
    }

    public long getTimeout() {
        return timeout;
    }

    /**
     * These callbacks forward to listener, so listener must be non-null.
     */
    public void onStart() {
        listener.onStart();
    }

    public void onResult(AudioResult result) {
        listener.onResult(result);
    }

    public void onCancel() {
        listener.onCancel();
    }

    public void onError(AudioException e) {
        listener.onError(e);
    }
}
