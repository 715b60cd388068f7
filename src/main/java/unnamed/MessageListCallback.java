package unnamed;

import java.util.ArrayList;

public interface MessageListCallback {
    void onError(ImError error);

    /**
     * hasMore is passed through unchanged from the SDK page result.
     */
    void onMessagesLoaded(ArrayList<ImMessage> messages, boolean hasMore);
}
