package unnamed;

import com.alibaba.android.ark.AIMConversation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cache keyed by cid. Insertion order is kept, but getConversations returns a sorted copy.
 */
public class ConvDataHandler {
    public final Map<String, Conversation> conversations = new LinkedHashMap<>();

    public synchronized Conversation getConversation(String cid) {
        return conversations.get(cid);
    }

    public synchronized List<Conversation> getConversations() {
        List<Conversation> list = new ArrayList<>(conversations.values());
        ConversationUtil.sortConversations(list);
        return list;
    }

    /**
     * A repeated cid replaces the cached conversation. The input list is returned as given.
     */
    public synchronized List<Conversation> addConversations(ArrayList<Conversation> added) {
        for (Conversation conversation : added) {
            conversations.put(conversation.getCid(), conversation);
        }
        return added;
    }

    /**
     * Only cids that were cached are returned and appended to identifiers; unknown cids are
     * skipped.
     */
    public synchronized List<Conversation> removeConversations(ArrayList<String> cids, SeparatedStringBuilder identifiers) {
        List<Conversation> removed = new ArrayList<>();
        for (String cid : cids) {
            Conversation conversation = conversations.remove(cid);
            if (conversation != null) {
                removed.add(conversation);
                identifiers.append(cid);
            }
        }
        return removed;
    }

    /**
     * Uncached conversations go to inserts and are not returned. For cached ones, only the field
     * named by type is copied; other fields keep their cached values.
     */
    public synchronized List<Conversation> updateConversations(ArrayList<AIMConversation> changed, ArrayList<AIMConversation> inserts,
                                                            ConvChangeType type, SeparatedStringBuilder identifiers) {
        List<Conversation> updated = new ArrayList<>();
        for (AIMConversation aimConv : changed) {
            Conversation cached = conversations.get(aimConv.cid);
            if (cached == null) {
                inserts.add(aimConv);
                continue;
            }
            Conversation fresh = new Conversation(aimConv);
            switch (type) {
                case TYPE_BIZ_TYPE_CHANGED:
                    cached.setBizType(fresh.bizType);
                    break;
                case TYPE_DRAFT_CHANGED:
                    cached.setDraft(fresh.draft);
                    break;
                case TYPE_EXTENSION_CHANGED:
                    cached.setExtension(fresh.extension);
                    break;
                case TYPE_LAST_MESSAGE_CHANGED:
                    cached.setLastMessage(fresh.lastMessage);
                    break;
                case TYPE_NOTIFICATION_CHANGED:
                    // A notification change maps to the mute flag.
                    cached.setMute(fresh.isMute);
                    break;
                case TYPE_TOP_CHANGED:
                    cached.setTopRank(fresh.topRank);
                    break;
                case TYPE_UNREAD_COUNT_CHANGED:
                    cached.setUnreadCount(fresh.unreadCount);
                    break;
                default:
                    break;
            }
            // modifyTs is copied for every type, including unlisted ones.
            cached.setModifyTs(fresh.modifyTs);
            updated.add(cached);
            identifiers.append(aimConv.cid);
        }
        return updated;
    }

    public synchronized void clearConversations() {
        conversations.clear();
    }
}
