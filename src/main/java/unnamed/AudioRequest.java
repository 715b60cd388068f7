package unnamed;

/**
 * A page's request to record: encoding (1 = AMR), output (1 = a file), the file's name (empty: one in the audio folder
 * named after the sequence), priority (a higher one takes the microphone from a lower one) and timeout in ms (0 = none).
 * Its sequence, unique, is the id that stops or cancels it; what happens goes to its listener.
 */
public class AudioRequest extends SequencedRecord implements AudioTask {
    public int encodeType = 1;
    public int outputFormat = 1;
    public String fileName;
    public int priority;
    public long timeout;
    public RecordListener listener;

    public AudioRequest(String fileName, int priority, long timeout, RecordListener listener) {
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
