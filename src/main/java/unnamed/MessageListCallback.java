package unnamed;

import java.util.ArrayList;

/**
 * A page of a conversation's history (oldest first) and whether older messages remain, or why not.
 */
public interface MessageListCallback {
    void onError(ImError error);

    void onMessagesLoaded(ArrayList<ImMessage> messages, boolean hasMore);
}
