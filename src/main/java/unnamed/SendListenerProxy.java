/*
 * Adapts the SDK's resend listener to the app's SendCallback, wrapping SDK errors and messages in
 * ImError and ImMessage. A null callback makes each event a no-op.
 */
package unnamed;

import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgReSendMsgListener;

public class SendListenerProxy extends AIMMsgReSendMsgListener {
    public SendCallback callback;

    public SendListenerProxy(SendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnProgress(double progress) {
        SendCallback callback = this.callback;
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    @Override
    public void OnFailure(AIMError error) {
        SendCallback callback = this.callback;
        if (callback != null) {
            callback.onError(new ImError(error));
        }
        // The failure is logged even when no callback is set.
        ImLogUtil.logError("AIMMsgReSendListenerProxy", "OnFailure: " + error.toString());
    }

    @Override
    public void OnSuccess(AIMMessage message) {
        SendCallback callback = this.callback;
        if (callback != null) {
            callback.onSuccess(new ImMessage(message));
        }
    }
}
