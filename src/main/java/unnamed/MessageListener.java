package unnamed;

import java.util.List;

/**
 * Receives lists from MessageCache, one call per SDK batch.
 */
public interface MessageListener {
    void onNewMessageListArrived(List<ImMessage> messages);

    void onMessageListRecalled(List<ImMessage> messages);
}
