package unnamed;

import com.alibaba.android.ark.AIMConversation;

import java.util.ArrayList;
import java.util.Collections;

public class GetConversationCallbackWrapper extends ConversationCallbackWrapper {
    public final ConvDataHandler cache;

    public GetConversationCallbackWrapper(ConvDataHandler cache, ConversationCallback callback) {
        super(callback);
        this.cache = cache;
    }

    @Override
    public void OnSuccess(AIMConversation conv) {
        Conversation conversation = new Conversation(conv);
        cache.addConversations(new ArrayList<>(Collections.singletonList(conversation)));
        callback.onSuccess(conversation);
    }
}
