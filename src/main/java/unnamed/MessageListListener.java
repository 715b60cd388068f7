package unnamed;

import java.util.List;

/**
 * Callbacks for a message list's first load and its later updates.
 */
public interface MessageListListener {
    void onListLoaded(List<ImMessage> list);
    void onListUpdated(List<ImMessage> list);
}
