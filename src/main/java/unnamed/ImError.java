package unnamed;

import com.alibaba.android.ark.AIMError;

public class ImError {
    public final int code;
    public final String msg;

    public ImError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public ImError(AIMError error) {
        this(error.code, error.reason);
    }

    public String getMessage() {
        return msg;
    }

    @Override
    public String toString() {
        return "ImError{" + code + ", " + msg + "}";
    }
}
