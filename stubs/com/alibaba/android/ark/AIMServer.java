// Stands in for the server side of Alibaba's AIM IM SDK: one in-memory server for every AIMEngine (device) in this
// process; a second device signing in kicks the first out; changes go to the devices of the users concerned.
package com.alibaba.android.ark;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

final class AIMServer {
    static final int NOT_SIGNED_IN = 1001;
    static final int NO_SUCH_CONVERSATION = 1002;
    static final int NOT_ALLOWED = 1003;
    static final int NO_SUCH_MESSAGE = 1004;
    static final int BAD_TOKEN = 1005;
    static final int BAD_PARAM = 1006;
    static final int MEMBER_LIMIT = 500;

    static final AIMServer cloud = new AIMServer();

    private final Map<String, AIMManager> online = new HashMap<>();
    private final Map<String, Conv> convs = new LinkedHashMap<>();
    private long clock;
    private int seq;

    synchronized long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    void signIn(AIMManager device) {
        AIMManager other;
        synchronized (this) {
            other = online.put(device.uid(), device);
        }
        if (other != null && other != device) {
            other.auth.kickout("signed in on another device");
        }
    }

    synchronized void signOut(AIMManager device) {
        online.remove(device.uid(), device);
    }

    synchronized AIMManager device(String uid) {
        return online.get(uid);
    }

    synchronized Conv conv(String cid) {
        return cid == null ? null : convs.get(cid);
    }

    synchronized Conv add(Conv conv) {
        convs.put(conv.cid, conv);
        return conv;
    }

    synchronized ArrayList<AIMConversation> conversationsOf(String uid) {
        ArrayList<AIMConversation> list = new ArrayList<>();
        for (Conv conv : convs.values()) {
            if (conv.members.containsKey(uid) && !conv.hidden.contains(uid)) {
                list.add(conv.view(uid));
            }
        }
        list.sort((a, b) -> Long.compare(b.modifyTime, a.modifyTime));
        return list;
    }

    <L, T> void tell(Collection<String> uids, Function<AIMManager, Collection<L>> listeners, Function<String, T> seen,
                     BiConsumer<L, T> event) {
        List<AIMManager> devices = new ArrayList<>();
        synchronized (this) {
            for (String uid : new ArrayList<>(uids)) {
                AIMManager device = online.get(uid);
                if (device != null) {
                    devices.add(device);
                }
            }
        }
        for (AIMManager device : devices) {
            T what;
            synchronized (this) {
                what = seen.apply(device.uid());
            }
            for (L listener : listeners.apply(device)) {
                event.accept(listener, what);
            }
        }
    }

    static <T> ArrayList<T> list(T item) {
        return new ArrayList<>(Collections.singletonList(item));
    }

    static final class Conv {
        final String cid;
        final AIMConvType type;
        final long createdAt;
        long modifyTime;
        String bizType;
        String title;
        String icon;
        AIMUserId owner;
        boolean dismissed;
        HashMap<String, String> extension;
        final LinkedHashMap<String, AIMGroupMember> members = new LinkedHashMap<>();
        final List<AIMMessage> messages = new ArrayList<>();
        final Map<String, String> drafts = new HashMap<>();
        final Set<String> hidden = new HashSet<>();

        Conv(String cid, AIMConvType type) {
            this.cid = cid;
            this.type = type;
            this.createdAt = this.modifyTime = cloud.now();
        }

        AIMGroupMember join(AIMUserId uid, AIMGroupMemberRole role, String nick) {
            AIMGroupMember member = new AIMGroupMember();
            member.cid = cid;
            member.uid = uid;
            member.role = role;
            member.createdAt = cloud.now();
            member.groupNick = nick;
            members.put(uid.uid, member);
            return member;
        }

        boolean canSend(String uid) {
            return !dismissed && members.containsKey(uid);
        }

        AIMMessage message(String localid, String mid) {
            for (AIMMessage message : messages) {
                if (localid != null ? localid.equals(message.localid) : mid != null && mid.equals(message.mid)) {
                    return message;
                }
            }
            return null;
        }

        AIMConversation view(String uid) {
            AIMConversation view = new AIMConversation();
            view.cid = cid;
            view.type = type;
            view.bizType = bizType;
            view.createdAt = createdAt;
            view.modifyTime = modifyTime;
            view.title = title;
            view.icon = icon;
            view.ownerUid = owner;
            view.extension = extension;
            view.draft = drafts.containsKey(uid) ? drafts.get(uid) : "";
            view.status = dismissed ? AIMConvStatus.CONV_STATUS_DISMISSED
                    : hidden.contains(uid) ? AIMConvStatus.CONV_STATUS_HIDE : AIMConvStatus.CONV_STATUS_NORMAL;
            view.userids = new ArrayList<>();
            for (AIMGroupMember member : members.values()) {
                view.userids.add(member.uid);
            }
            view.admins = new ArrayList<>();
            view.memberCount = members.size();
            view.memberLimit = type == AIMConvType.CONV_TYPE_GROUP ? MEMBER_LIMIT : 2;
            view.silencedStatus = AIMGroupSilencedStatus.GROUP_SILENCE_STATUS_NORMAL;
            AIMGroupMember me = members.get(uid);
            view.joinTime = me == null ? 0 : me.createdAt;
            for (AIMMessage message : messages) {
                if (message.visibleTo(uid)) {
                    view.lastMsg = message.view(uid);
                    if (message.unreadBy(uid)) {
                        view.redPoint++;
                    }
                }
            }
            return view;
        }

        void tellConv(Collection<String> uids, BiConsumer<AIMConvChangeListener, ArrayList<AIMConversation>> event) {
            cloud.tell(uids, device -> device.conv.changeListeners, uid -> list(view(uid)), event);
        }

        void tellAdded(Collection<String> uids) {
            cloud.tell(uids, device -> device.conv.listListeners, uid -> list(view(uid)),
                    AIMConvListListener::OnAddedConversations);
        }

        void tellRemoved(Collection<String> uids) {
            cloud.tell(uids, device -> device.conv.listListeners, uid -> list(cid),
                    AIMConvListListener::OnRemovedConversations);
        }

        void tellGroup(Collection<String> uids, BiConsumer<AIMGroupChangeListener, ArrayList<AIMConversation>> event) {
            cloud.tell(uids, device -> device.group.changeListeners, uid -> list(view(uid)), event);
        }

        void tellGroupGone(Collection<String> uids, BiConsumer<AIMGroupChangeListener, ArrayList<String>> event) {
            cloud.tell(uids, device -> device.group.changeListeners, uid -> list(cid), event);
        }

        void tellMembers(Collection<String> uids, ArrayList<AIMGroupMember> changed,
                         BiConsumer<AIMGroupMemberChangeListener, ArrayList<AIMGroupMember>> event) {
            cloud.tell(uids, device -> device.group.memberListeners, uid -> changed, event);
        }
    }
}
