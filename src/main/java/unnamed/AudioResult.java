package unnamed;

public class AudioResult {
    public final int code; // 0 stopped, 1 timeout, 2 cancelled, 3 phone call, 4 audio focus lost, 5 preempted
    public final String path;
    public final long duration; // ms

    /**
     * path is set even for code 2, where release has already deleted the file.
     */
    public AudioResult(int code, String path, long duration) {
        this.code = code;
        this.path = path;
        this.duration = duration;
    }

    public int getCode() {
        return code;
    }
}
