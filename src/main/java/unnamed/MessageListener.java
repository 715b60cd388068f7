package unnamed;

import java.util.List;

/**
 * Messages that reach the signed-in user, and messages recalled.
 */
public interface MessageListener {
    void onNewMessageListArrived(List<ImMessage> messages);

    void onMessageListRecalled(List<ImMessage> messages);
}
