package unnamed;

import java.util.List;

/**
 * Each callback receives the conversations affected by one change.
 */
public interface ConversationListener {
    void onConversationListAdded(List<Conversation> list);

    void onConversationListRefreshed(List<Conversation> list);

    void onConversationListRemoved(List<Conversation> list);

    void onConversationListDraftChanged(List<Conversation> list);

    void onConversationListExtensionChanged(List<Conversation> list);

    void onConversationListLastMessageChanged(List<Conversation> list);

    /** Any other change (notification setting). */
    void onConversationListUpdated(List<Conversation> list);

    void onConversationListTopChanged(List<Conversation> list);

    void onConversationListUnreadCountChanged(List<Conversation> list);

    void onBizTypeChanged(List<Conversation> list);
}
