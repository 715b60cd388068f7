// Stands in for Alibaba AIM's AIMGroupService: groups kept on AIMServer; each change is told to the members' devices.
package com.alibaba.android.ark;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class AIMGroupService {
    final AIMManager manager;
    final CopyOnWriteArraySet<AIMGroupChangeListener> changeListeners = new CopyOnWriteArraySet<>();
    final CopyOnWriteArraySet<AIMGroupMemberChangeListener> memberListeners = new CopyOnWriteArraySet<>();

    AIMGroupService(AIMManager manager) {
        this.manager = manager;
    }

    public void AddGroupChangeListener(AIMGroupChangeListener listener) {
        changeListeners.add(listener);
    }

    public void RemoveGroupChangeListener(AIMGroupChangeListener listener) {
        changeListeners.remove(listener);
    }

    public void AddGroupMemberChangeListener(AIMGroupMemberChangeListener listener) {
        memberListeners.add(listener);
    }

    public void RemoveGroupMemberChangeListener(AIMGroupMemberChangeListener listener) {
        memberListeners.remove(listener);
    }

    public void CreateGroupConversation(AIMGroupCreateGroupConvParam param, AIMConvGetConvListener listener) {
        if (!manager.auth.authed || param == null || param.uids == null || param.uids.isEmpty()) {
            listener.OnFailure(new AIMError(manager.auth.authed ? AIMServer.BAD_PARAM : AIMServer.NOT_SIGNED_IN,
                    "a group needs the signed-in user and other members"));
            return;
        }
        AIMServer.Conv conv = new AIMServer.Conv(AIMServer.cloud.nextId("group:"), AIMConvType.CONV_TYPE_GROUP);
        ArrayList<AIMGroupMember> members = new ArrayList<>();
        AIMConversation view;
        synchronized (AIMServer.cloud) {
            conv.title = param.title;
            conv.icon = param.icon;
            conv.bizType = param.bizType;
            conv.extension = param.ext;
            conv.owner = manager.user;
            members.add(conv.join(manager.user, AIMGroupMemberRole.GROUP_MEMBER_ROLE_TYPE_OWNER, null));
            for (AIMUserId uid : param.uids) {
                if (uid != null && uid.uid != null && !conv.members.containsKey(uid.uid)) {
                    members.add(conv.join(uid, AIMGroupMemberRole.GROUP_MEMBER_ROLE_TYPE_NORMAL, null));
                }
            }
            AIMServer.cloud.add(conv);
            view = conv.view(manager.uid());
        }
        listener.OnSuccess(view);
        conv.tellAdded(conv.members.keySet());
        conv.tellMembers(conv.members.keySet(), members, AIMGroupMemberChangeListener::OnAddedMembers);
    }

    public void UpdateIcon(AIMGroupUpdateIcon update, AIMConvServiceCompleteListener listener) {
        changed(update.cid, listener, conv -> conv.icon = update.icon, AIMGroupChangeListener::OnGroupIconChanged);
    }

    public void UpdateDefaultTitle(AIMGroupUpdateTitle update, AIMConvServiceCompleteListener listener) {
        changed(update.cid, listener, conv -> conv.title = update.title, AIMGroupChangeListener::OnGroupTitleChanged);
    }

    private void changed(String cid, AIMConvServiceCompleteListener listener, Consumer<AIMServer.Conv> change,
                         BiConsumer<AIMGroupChangeListener, ArrayList<AIMConversation>> event) {
        AIMServer.Conv conv = AIMServer.cloud.conv(cid);
        if (fails(conv, false, listener)) {
            return;
        }
        synchronized (AIMServer.cloud) {
            change.accept(conv);
            conv.modifyTime = AIMServer.cloud.now();
        }
        listener.OnSuccess();
        conv.tellGroup(conv.members.keySet(), event);
    }

    public void ListAllMembers(String cid, AIMGroupListMembersListener listener) {
        ListLocalMembers(cid, 0, Long.MAX_VALUE, listener);
    }

    public void ListLocalMembers(String cid, long start, long count, AIMGroupListMembersListener listener) {
        AIMServer.Conv conv = AIMServer.cloud.conv(cid);
        AIMError error = check(conv, false);
        if (error != null) {
            listener.OnFailure(error);
            return;
        }
        ArrayList<AIMGroupMember> members;
        synchronized (AIMServer.cloud) {
            members = new ArrayList<>(conv.members.values());
        }
        int from = (int) Math.min(Math.max(start, 0), members.size());
        listener.OnSuccess(new ArrayList<>(members.subList(from, (int) Math.min(members.size(), from + Math.max(count, 0)))));
    }

    public void AddMembers(AIMGroupJoin join, AIMGroupListMembersListener listener) {
        AIMServer.Conv conv = AIMServer.cloud.conv(join.cid);
        AIMError error = check(conv, false);
        if (error != null) {
            listener.OnFailure(error);
            return;
        }
        ArrayList<AIMGroupMember> added = new ArrayList<>();
        ArrayList<String> uids = new ArrayList<>();
        synchronized (AIMServer.cloud) {
            for (AIMGroupUserInfo user : join.users) {
                if (user.uid != null && user.uid.uid != null && !conv.members.containsKey(user.uid.uid)) {
                    added.add(conv.join(user.uid, AIMGroupMemberRole.GROUP_MEMBER_ROLE_TYPE_NORMAL, user.nickName));
                    uids.add(user.uid.uid);
                }
            }
            conv.modifyTime = AIMServer.cloud.now();
        }
        listener.OnSuccess(added);
        if (!added.isEmpty()) {
            conv.tellAdded(uids);
            conv.tellMembers(conv.members.keySet(), added, AIMGroupMemberChangeListener::OnAddedMembers);
            conv.tellGroup(conv.members.keySet(), AIMGroupChangeListener::OnGroupMemberCountChanged);
        }
    }

    public void RemoveMembers(AIMGroupKick kick, AIMConvServiceCompleteListener listener) {
        AIMServer.Conv conv = AIMServer.cloud.conv(kick.cid);
        if (fails(conv, true, listener)) {
            return;
        }
        ArrayList<String> uids = new ArrayList<>();
        for (AIMGroupUserInfo user : kick.users) {
            if (user.uid != null && !manager.uid().equals(user.uid.uid) && conv.members.containsKey(user.uid.uid)) {
                uids.add(user.uid.uid);
            }
        }
        removed(conv, uids, listener, AIMGroupChangeListener::OnGroupKicked);
    }

    public void Dismiss(String cid, AIMConvServiceCompleteListener listener) {
        AIMServer.Conv conv = AIMServer.cloud.conv(cid);
        if (fails(conv, true, listener)) {
            return;
        }
        conv.dismissed = true;
        conv.modifyTime = AIMServer.cloud.now();
        listener.OnSuccess();
        conv.tellGroupGone(conv.members.keySet(), AIMGroupChangeListener::OnGroupDismissed);
    }

    public void Leave(AIMGroupLeave leave, AIMConvServiceCompleteListener listener) {
        AIMServer.Conv conv = AIMServer.cloud.conv(leave.cid);
        if (fails(conv, false, listener)) {
            return;
        }
        if (manager.uid().equals(conv.owner.uid)) {
            listener.OnFailure(new AIMError(AIMServer.NOT_ALLOWED, "the owner can't leave, only dismiss the group"));
            return;
        }
        removed(conv, AIMServer.list(manager.uid()), listener, null);
    }

    private void removed(AIMServer.Conv conv, ArrayList<String> uids, AIMConvServiceCompleteListener listener,
                         BiConsumer<AIMGroupChangeListener, ArrayList<String>> toRemoved) {
        Collection<String> everyone = new ArrayList<>(conv.members.keySet());
        ArrayList<AIMGroupMember> removed = new ArrayList<>();
        synchronized (AIMServer.cloud) {
            for (String uid : uids) {
                removed.add(conv.members.remove(uid));
            }
            conv.modifyTime = AIMServer.cloud.now();
        }
        listener.OnSuccess();
        conv.tellMembers(everyone, removed, AIMGroupMemberChangeListener::OnRemovedMembers);
        if (toRemoved != null) {
            conv.tellGroupGone(uids, toRemoved);
        } else {
            conv.tellRemoved(uids);
        }
        conv.tellGroup(conv.members.keySet(), AIMGroupChangeListener::OnGroupMemberCountChanged);
    }

    private AIMError check(AIMServer.Conv conv, boolean ownerOnly) {
        AIMError error = manager.check(conv);
        if (error == null && (conv.type != AIMConvType.CONV_TYPE_GROUP || conv.dismissed)) {
            error = new AIMError(AIMServer.NOT_ALLOWED, conv.cid + " is not a live group");
        } else if (error == null && ownerOnly && !manager.uid().equals(conv.owner.uid)) {
            error = new AIMError(AIMServer.NOT_ALLOWED, "only the owner of " + conv.cid + " may do this");
        }
        return error;
    }

    private boolean fails(AIMServer.Conv conv, boolean ownerOnly, AIMConvServiceCompleteListener listener) {
        AIMError error = check(conv, ownerOnly);
        if (error != null) {
            listener.OnFailure(error);
        }
        return error != null;
    }
}
