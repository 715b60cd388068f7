package unnamed;

import com.alibaba.android.ark.AIMConvServiceCompleteListener;
import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMMsgDeleteLocalMsgListener;

/**
 * Counts outstanding SDK calls. Success is reported once, when the count reaches zero with no
 * failure. Only the first failure is reported. All calls must be registered before any completes,
 * or the count reaches zero early.
 */
public class DeleteMessageCallback extends AIMConvServiceCompleteListener {
    public final CompletionCallback callback;
    public int pending;
    public boolean failed;

    public DeleteMessageCallback(CompletionCallback callback) {
        this.callback = callback;
    }

    /** Whether no call deletes messages by mid. */
    public synchronized void setLocalOnly(boolean localOnly) {
        if (!localOnly) {
            pending++;
        }
    }

    /**
     * Each local listener counts one call and forwards to this object.
     */
    public synchronized AIMMsgDeleteLocalMsgListener getLocalListener() {
        pending++;
        return new AIMMsgDeleteLocalMsgListener() {
            @Override
            public void OnSuccess() {
                DeleteMessageCallback.this.OnSuccess();
            }

            @Override
            public void OnFailure(AIMError error) {
                DeleteMessageCallback.this.OnFailure(error);
            }
        };
    }

    @Override
    public synchronized void OnSuccess() {
        if (--pending == 0 && !failed && callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public synchronized void OnFailure(AIMError error) {
        ImLogUtil.logError("IMConversation", "deleteMessage fail: " + error);
        if (!failed && callback != null) {
            callback.onError(new ImError(error));
        }
        failed = true;
    }
}
