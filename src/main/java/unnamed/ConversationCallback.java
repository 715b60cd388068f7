package unnamed;

/**
 * A conversation got or created, or why not.
 */
public interface ConversationCallback {
    void onSuccess(Conversation conversation);

    void onError(ImError error);
}
