package unnamed;

import com.alibaba.android.ark.AIMConvListLocalConvsListener;
import com.alibaba.android.ark.AIMConversation;
import com.alibaba.android.ark.AIMError;

import java.util.ArrayList;

/**
 * Adapts the SDK's local conversation listing to ImResultCallback, filling the cache first.
 */
public class ListConversationsCallbackWrapper implements AIMConvListLocalConvsListener {
    public final ConvDataHandler cache;
    public final int limit;
    public final ImResultCallback callback;

    public ListConversationsCallbackWrapper(ConvDataHandler cache, int limit, ImResultCallback callback) {
        this.cache = cache;
        this.limit = limit;
        this.callback = callback;
    }

    @Override
    public void OnSuccess(ArrayList<AIMConversation> convs) {
        ArrayList<Conversation> conversations = ConversationUtil.toConversationList(convs);
        // The cache is filled before the callback, so the callback already sees these
        // conversations cached.
        cache.addConversations(conversations);
        // limit is only logged; the list is not trimmed to it.
        ImLogUtil.logVerbose("IMService", "loaded " + conversations.size() + " of at most " + limit + " conversations");
        // With no callback the results still reach the cache.
        if (callback != null) {
            callback.onListLoaded(conversations);
        }
    }

    @Override
    public void OnFailure(AIMError error) {
        ImLogUtil.logError("IMService", "load conversations fail: " + error);
        if (callback != null) {
            callback.onError(new ImError(error));
        }
    }
}
