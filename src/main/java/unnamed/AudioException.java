package unnamed;

public class AudioException extends Exception {
    public final int code; // -10 format not supported, -11 busy, -12 microphone or file failed, -13 not recording

    public AudioException(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        // Adds the numeric code, which getMessage alone does not carry.
        return "AudioException{code=" + code + ", msg=" + getMessage() + "}";
    }
}
