package unnamed;

import com.alibaba.android.ark.AIMConvServiceCompleteListener;
import com.alibaba.android.ark.AIMError;

/**
 * Adapts the IM SDK completion to CompletionCallback. Failures are logged even when the callback
 * is null.
 */
public class CompletionCallbackWrapper extends AIMConvServiceCompleteListener {
    public final CompletionCallback callback;
    public String logTag = "";

    public CompletionCallbackWrapper(CompletionCallback callback) {
        this.callback = callback;
    }

    /**
     * Prefixed to the failure log line; defaults to "".
     */
    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    @Override
    public void OnSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void OnFailure(AIMError error) {
        ImLogUtil.logError("IMService", logTag + " fail: " + error);
        if (callback != null) {
            callback.onError(new ImError(error));
        }
    }
}
