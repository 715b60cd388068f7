/*
 * Bridges the IM SDK's conversation, group and group-member callbacks to app listeners.
 * Conversation-list and conversation-change events first update the local store held in
 * dataHandler and are then broadcast to every registered ConversationListener. Group and member
 * events are only converted and fanned out. The three listener sets and the two group handlers are
 * static and shared by every dispatcher instance, while the conversation SDK listeners and the
 * registered flag belong to one instance. Events reach app listeners only after both the register
 * methods (attaching to the SDK service) and the add methods (adding app listeners) have been
 * called.
 */
package unnamed;

import com.alibaba.android.ark.AIMConvChangeListener;
import com.alibaba.android.ark.AIMConvListListener;
import com.alibaba.android.ark.AIMConvService;
import com.alibaba.android.ark.AIMConvTypingCommand;
import com.alibaba.android.ark.AIMConvTypingMessageContent;
import com.alibaba.android.ark.AIMConversation;
import com.alibaba.android.ark.AIMGroupChangeListener;
import com.alibaba.android.ark.AIMGroupMember;
import com.alibaba.android.ark.AIMGroupMemberChangeListener;
import com.alibaba.android.ark.AIMGroupRoleChangedNotify;
import com.alibaba.android.ark.AIMGroupService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 监听远端会话列表事件，同步本地和远端会话列表
 */
public class ConvEventDispatcher {
    /**
     * Each set is shared by every dispatcher. CopyOnWriteArraySet lets SDK callbacks iterate while
     * listeners are added or removed on another thread, iterates in insertion order, and keeps a
     * single entry when the same listener is added twice.
     */
    private static CopyOnWriteArraySet<GroupChangeListener> groupListeners
            = new CopyOnWriteArraySet<>();
    private static CopyOnWriteArraySet<GroupMemberListener> memberListeners
            = new CopyOnWriteArraySet<>();
    private static CopyOnWriteArraySet<ConversationListener> convListeners
            = new CopyOnWriteArraySet<>();

    /**
     * Keeps the local store in step with the SDK's conversation list: each callback converts the
     * SDK objects, updates dataHandler, then notifies listeners.
     */
    private AIMConvListListener convListListener = new AIMConvListListener() {
        @Override
        public void OnAddedConversations(ArrayList<AIMConversation> convs) {
            // Listeners receive the converted list itself here; the value returned by
            // addConversations is not used on this path.
            ArrayList<Conversation> conversations = ConversationUtil.toConversationListWithCids(convs,
                    new SeparatedStringBuilder());
            dataHandler.addConversations(conversations);
            for (ConversationListener listener : convListeners) {
                if (listener != null) {
                    listener.onConversationListAdded(conversations);
                }
            }
        }

        @Override
        public void OnRefreshedConversations(ArrayList<AIMConversation> convs) {
            ArrayList<Conversation> conversations = ConversationUtil.toConversationList(convs);
            // Clearing before adding leaves the store holding exactly the refreshed list; swapping
            // the two steps would empty it.
            dataHandler.clearConversations();
            dataHandler.addConversations(conversations);
            for (ConversationListener listener : convListeners) {
                if (listener != null) {
                    listener.onConversationListRefreshed(conversations);
                }
            }
        }

        @Override
        public void OnRemovedConversations(ArrayList<String> convIds) {
            SeparatedStringBuilder identifiers = new SeparatedStringBuilder();
            // Listeners hear only about the conversations the store returns as removed; a null or
            // empty result notifies no one.
            List<Conversation> conversations = dataHandler
                    .removeConversations(convIds, identifiers);
            if (conversations != null && !conversations.isEmpty()) {
                for (ConversationListener listener : convListeners) {
                    if (listener != null) {
                        listener.onConversationListRemoved(conversations);
                    }
                }
            }
        }
    };

    /**
     * Maps each SDK change callback to a ConvChangeType and routes it through dispatchConvChange.
     * Callbacks with empty bodies (clear message, local extension, status, typing, user tags, user
     * extension) are received but not forwarded.
     */
    private AIMConvChangeListener convChangeListener = new AIMConvChangeListener() {
        @Override
        public void OnConvBizTypeChanged(ArrayList<AIMConversation> convs) {
            dispatchConvChange(convs, ConvChangeType.TYPE_BIZ_TYPE_CHANGED);
        }

        @Override
        public void OnConvClearMessage(ArrayList<AIMConversation> convs) {
        }

        @Override
        public void OnConvDraftChanged(ArrayList<AIMConversation> convs) {
            dispatchConvChange(convs, ConvChangeType.TYPE_DRAFT_CHANGED);
        }

        @Override
        public void OnConvExtensionChanged(ArrayList<AIMConversation> convs) {
            dispatchConvChange(convs, ConvChangeType.TYPE_EXTENSION_CHANGED);
        }

        @Override
        public void OnConvLastMessageChanged(ArrayList<AIMConversation> convs) {
            dispatchConvChange(convs, ConvChangeType.TYPE_LAST_MESSAGE_CHANGED);
        }

        @Override
        public void OnConvLocalExtensionChanged(ArrayList<AIMConversation> convs) {
        }

        @Override
        public void OnConvNotificationChanged(ArrayList<AIMConversation> convs) {
            // Notification changes reach listeners through the generic onConversationListUpdated
            // callback; see the switch in dispatchConvChange.
            dispatchConvChange(convs, ConvChangeType.TYPE_NOTIFICATION_CHANGED);
        }

        @Override
        public void OnConvStatusChanged(ArrayList<AIMConversation> convs) {
        }

        @Override
        public void OnConvTopChanged(ArrayList<AIMConversation> convs) {
            dispatchConvChange(convs, ConvChangeType.TYPE_TOP_CHANGED);
        }

        @Override
        public void OnConvTypingEvent(String convId, AIMConvTypingCommand cmd,
                                      AIMConvTypingMessageContent msgContent) {
        }

        @Override
        public void OnConvUTagsChanged(ArrayList<AIMConversation> convs) {
        }

        @Override
        public void OnConvUnreadCountChanged(ArrayList<AIMConversation> convs) {
            dispatchConvChange(convs, ConvChangeType.TYPE_UNREAD_COUNT_CHANGED);
        }

        @Override
        public void OnConvUserExtensionChanged(ArrayList<AIMConversation> convs) {
        }
    };

    /**
     * One static instance serves every dispatcher. Each group callback converts the SDK batch once
     * and hands that same list to every GroupChangeListener in insertion order.
     */
    private static class GroupEventHandler extends AIMGroupChangeListener {
        @Override
        public void OnGroupAdminChanged(ArrayList<AIMConversation> groupInfos) {
            List<Conversation> conversations = ConversationUtil.toConversations(groupInfos);
            for (GroupChangeListener listener : groupListeners) {
                listener.OnGroupAdminChanged(conversations);
            }
        }

        @Override
        public void OnGroupDismissed(ArrayList<String> groupIds) {
            // Dismiss and kick events carry only group ids, which are passed through unconverted.
            for (GroupChangeListener listener : groupListeners) {
                listener.OnDismissed(groupIds);
            }
        }

        @Override
        public void OnGroupIconChanged(ArrayList<AIMConversation> groupInfos) {
            List<Conversation> conversations = ConversationUtil.toConversations(groupInfos);
            for (GroupChangeListener listener : groupListeners) {
                listener.OnIconChanged(conversations);
            }
        }

        @Override
        public void OnGroupKicked(ArrayList<String> groupIds) {
            for (GroupChangeListener listener : groupListeners) {
                listener.OnKicked(groupIds);
            }
        }

        @Override
        public void OnGroupMemberCountChanged(ArrayList<AIMConversation> groupInfos) {
            List<Conversation> conversations = ConversationUtil.toConversations(groupInfos);
            for (GroupChangeListener listener : groupListeners) {
                listener.OnMemberCountChanged(conversations);
            }
        }

        @Override
        public void OnGroupOwnerChanged(ArrayList<AIMConversation> groupInfos) {
            List<Conversation> conversations = ConversationUtil.toConversations(groupInfos);
            for (GroupChangeListener listener : groupListeners) {
                listener.OnOwnerChanged(conversations);
            }
        }

        @Override
        public void OnGroupSilenceAllChanged(ArrayList<AIMConversation> groupInfos) {
            List<Conversation> conversations = ConversationUtil.toConversations(groupInfos);
            for (GroupChangeListener listener : groupListeners) {
                listener.OnGroupSilenceAllChanged(conversations);
            }
        }

        @Override
        public void OnGroupSilencedEndtimeChanged(ArrayList<AIMConversation> groupInfos) {
            List<Conversation> conversations = ConversationUtil.toConversations(groupInfos);
            for (GroupChangeListener listener : groupListeners) {
                listener.OnGroupSilencedEndtimeChanged(conversations);
            }
        }

        @Override
        public void OnGroupSilencedStatusChanged(ArrayList<AIMConversation> groupInfos) {
            List<Conversation> conversations = ConversationUtil.toConversations(groupInfos);
            for (GroupChangeListener listener : groupListeners) {
                listener.OnGroupSilencedStatusChanged(conversations);
            }
        }

        @Override
        public void OnGroupTitleChanged(ArrayList<AIMConversation> groupInfos) {
            List<Conversation> conversations = ConversationUtil.toConversations(groupInfos);
            for (GroupChangeListener listener : groupListeners) {
                listener.OnTitleChanged(conversations);
            }
        }

        /**
         * Role and permission changes are accepted from the SDK but not forwarded to any listener.
         */
        @Override
        public void OnGroupMemberRoleChanged(AIMGroupRoleChangedNotify notify) {
        }

        @Override
        public void OnGroupMemberPermissionsChanged(ArrayList<AIMConversation> info) {

        }
    }

    /**
     * Converts each member batch once with ConversationUtil.toMembers and passes the same list to
     * every GroupMemberListener.
     */
    private static class GroupMemberEventHandler extends AIMGroupMemberChangeListener {
        @Override
        public void OnAddedMembers(ArrayList<AIMGroupMember> members) {
            List<GroupMemberInfo> memberInfos = ConversationUtil.toMembers(members);
            for (GroupMemberListener listener : memberListeners) {
                listener.OnAdded(memberInfos);
            }
        }

        @Override
        public void OnRemovedMembers(ArrayList<AIMGroupMember> members) {
            List<GroupMemberInfo> memberInfos = ConversationUtil.toMembers(members);
            for (GroupMemberListener listener : memberListeners) {
                listener.OnRemoved(memberInfos);
            }
        }

        @Override
        public void OnUpdatedMembers(ArrayList<AIMGroupMember> members) {
            List<GroupMemberInfo> memberInfos = ConversationUtil.toMembers(members);
            for (GroupMemberListener listener : memberListeners) {
                listener.OnUpdated(memberInfos);
            }
        }
    }

    /**
     * Single shared handler objects: register and unregister pass the same instance to the
     * service, whichever dispatcher makes the call.
     */
    private static GroupEventHandler groupChangeListener = new GroupEventHandler();
    private static GroupMemberEventHandler memberChangeListener
            = new GroupMemberEventHandler();

    /**
     * Local conversation store; every conversation-list and change event goes through it before
     * listeners are told.
     */
    private ConvDataHandler dataHandler;

    /**
     * True while convListListener and convChangeListener are attached, guarding against attaching
     * them twice. It does not record which service they were attached to.
     */
    private boolean registered;

    public ConvEventDispatcher(ConvDataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    public void addConvListener(ConversationListener listener) {
        // Null is ignored, so the static sets only ever receive non-null listeners from these add
        // methods.
        if (listener != null) {
            convListeners.add(listener);
        }
    }

    public void removeConvListener(ConversationListener listener) {
        if (listener != null) {
            convListeners.remove(listener);
        }
    }

    /**
     * Stores conversations that first arrive inside change events and tells listeners. Here
     * listeners get the list that addConversations returns.
     */
    private void notifyConvAdded(ArrayList<AIMConversation> inputs) {
        SeparatedStringBuilder identifiers = new SeparatedStringBuilder();
        List<Conversation> conversations = dataHandler
                .addConversations(
                        ConversationUtil.toConversationListWithCids(inputs,
                        identifiers));
        for (ConversationListener listener : convListeners) {
            if (listener != null) {
                listener.onConversationListAdded(conversations);
            }
        }
    }

    /**
     * 注册群成员变化通知
     */
    public synchronized void registerGroupMemberListener(AIMGroupService aIMGroupService) {
        if (null == aIMGroupService) {
            ImLogUtil.logError("AIMConvEventDispatcher",
                    "registerGroupMemberChangeListener() aIMGroupService is null");
            return;
        }
        // No flag guards this call, unlike registerConvListeners, so every call hands the shared
        // handler to the service again.
        aIMGroupService.AddGroupMemberChangeListener(memberChangeListener);
    }

    /**
     * 注册会话列表和会话变化事件，已注册时不重复注册
     */
    public synchronized void registerConvListeners(AIMConvService aIMConvService) {
        if (null == aIMConvService) {
            return;
        }

        // The flag turns repeated calls into no-ops. synchronized stops two threads from both
        // seeing false and registering twice.
        if (!registered) {
            registered = true;
            aIMConvService.AddConvListListener(convListListener);
            aIMConvService.AddConvChangeListener(convChangeListener);
        }
    }

    /**
     * 群设置(整个群相关)变化事件注册
     */
    public synchronized void registerGroupChangeListener(AIMGroupService aIMGroupService) {
        if (null == aIMGroupService) {
            ImLogUtil.logError("AIMConvEventDispatcher",
                    "registerAIMGroupChangeListener() aIMGroupService is null");
            return;
        }
        // Group registration is independent of the conversation listeners and can be done without
        // them.
        aIMGroupService.AddGroupChangeListener(groupChangeListener);
    }

    public void removeGroupListener(GroupChangeListener listener) {
        if (listener != null) {
            groupListeners.remove(listener);
        }
    }

    public void addGroupListener(GroupChangeListener listener) {
        if (listener != null) {
            groupListeners.add(listener);
        }
    }

    public void addMemberListener(GroupMemberListener listener) {
        if (listener != null) {
            memberListeners.add(listener);
        }
    }

    public void removeMemberListener(GroupMemberListener listener) {
        if (listener != null) {
            memberListeners.remove(listener);
        }
    }

    /**
     * 取消注册群成员变化通知,aIMGroupService将不再监听群通知的回调
     */
    public synchronized void unregisterGroupMemberListener(AIMGroupService aIMGroupService) {
        if (null == aIMGroupService) {
            ImLogUtil.logError("AIMConvEventDispatcher",
                    "unregisterGroupMemberChangeListener() aIMGroupService is null");
            return;
        }
        // Removes the same static handler object that registerGroupMemberListener added.
        aIMGroupService.RemoveGroupMemberChangeListener(memberChangeListener);
    }

    public synchronized void unregisterConvListeners(AIMConvService aIMConvService) {
        if (null == aIMConvService) {
            return;
        }
        // Detaches only if this instance attached. Clearing the flag lets a later
        // registerConvListeners attach again.
        if (registered) {
            registered = false;
            aIMConvService.RemoveConvListListener(convListListener);
            aIMConvService.RemoveConvChangeListener(convChangeListener);
        }
    }

    /**
     * 取消注册群设置(整个群相关)变化事件
     *
     * @param service
     */
    public synchronized void unregisterGroupChangeListener(AIMGroupService service) {
        if (null == service) {
            ImLogUtil.logError("AIMConvEventDispatcher",
                    "unregisterAIMGroupChangeListener() aimGroupService is null");
            return;
        }
        service.RemoveGroupChangeListener(groupChangeListener);
    }

    private void dispatchConvChange(ArrayList<AIMConversation> convs,
                                    ConvChangeType type) {
        ArrayList<AIMConversation> inserts = new ArrayList<>();
        SeparatedStringBuilder identifiers = new SeparatedStringBuilder();
        // dataHandler applies the change to stored conversations and returns the ones to announce.
        // It may also fill inserts with SDK conversations, which are then announced as new.
        List<Conversation> conversations = dataHandler
                .updateConversations(convs, inserts, type, identifiers);
        // A null or empty update result skips the listeners, but inserts are still handled below.
        if (conversations != null && !conversations.isEmpty()) {
            for (ConversationListener listener : convListeners) {
                if (listener == null) {
                    continue;
                }
                // Each ConvChangeType selects one listener method. For example, TYPE_TOP_CHANGED
                // with two conversations calls onConversationListTopChanged once per listener,
                // passing both. Types not listed fall to default and notify nothing.
                switch (type) {
                    case TYPE_DRAFT_CHANGED:
                        listener.onConversationListDraftChanged(conversations);
                        break;
                    case TYPE_EXTENSION_CHANGED:
                        listener.onConversationListExtensionChanged(conversations);
                        break;
                    case TYPE_LAST_MESSAGE_CHANGED:
                        listener.onConversationListLastMessageChanged(conversations);
                        break;
                    case TYPE_NOTIFICATION_CHANGED:
                        listener.onConversationListUpdated(conversations);
                        break;
                    case TYPE_TOP_CHANGED:
                        listener.onConversationListTopChanged(conversations);
                        break;
                    case TYPE_UNREAD_COUNT_CHANGED:
                        listener.onConversationListUnreadCountChanged(conversations);
                        break;
                    case TYPE_BIZ_TYPE_CHANGED:
                        listener.onBizTypeChanged(conversations);
                        break;
                    default:
                        break;
                }
            }
        }
        // Additions are announced after the update callbacks, so listeners see changes to known
        // conversations before the new ones from the same batch.
        if (!inserts.isEmpty()) {
            notifyConvAdded(inserts);
        }
    }
}
