package unnamed;

import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgListPreviousMsgsListener;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handles one page of earlier messages: records server ids, then passes the page on with its
 * hasMore flag.
 */
public class MessageLoader implements AIMMsgListPreviousMsgsListener {
    public final ConcurrentHashMap<String, String> midCache;
    public final MessageListCallback callback;
    /**
     * createTs is used only in the failure log.
     */
    public long createTs;

    public MessageLoader(ConcurrentHashMap<String, String> midCache, MessageListCallback callback) {
        this.midCache = midCache;
        this.callback = callback;
    }

    public void setCreateTs(long createTs) {
        this.createTs = createTs;
    }

    @Override
    public void OnSuccess(ArrayList<AIMMessage> messages, boolean hasMore) {
        // midCache is filled even when callback is null.
        ArrayList<ImMessage> list = MessageCache.keep(messages, midCache);
        if (callback != null) {
            callback.onMessagesLoaded(list, hasMore);
        }
    }

    @Override
    public void OnFailure(AIMError error) {
        ImLogUtil.logError("IMConversation", "loadMessages before " + createTs + " fail: " + error);
        if (callback != null) {
            callback.onError(new ImError(error));
        }
    }
}
