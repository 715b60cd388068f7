package unnamed;

/**
 * Result of a single conversation lookup.
 */
public interface ConversationCallback {
    void onSuccess(Conversation conversation);

    void onError(ImError error);
}
