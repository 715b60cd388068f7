package unnamed;

import com.alibaba.android.ark.AIMConvGetConvListener;
import com.alibaba.android.ark.AIMConversation;
import com.alibaba.android.ark.AIMError;

/**
 * Wraps the SDK conversation in Conversation. Failures are logged even when the callback is null.
 */
public class ConversationCallbackWrapper implements AIMConvGetConvListener {
    public final ConversationCallback callback;

    public ConversationCallbackWrapper(ConversationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnSuccess(AIMConversation conv) {
        if (callback != null) {
            callback.onSuccess(new Conversation(conv));
        }
    }

    @Override
    public void OnFailure(AIMError error) {
        ImLogUtil.logError("IMService", "conversation fail: " + error);
        if (callback != null) {
            callback.onError(new ImError(error));
        }
    }
}
