package unnamed;

/**
 * An error: its code and message.
 */
public class ImError {
    public final int code;
    public final String msg;

    public ImError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ImError{" + code + ", " + msg + "}";
    }
}
