// Stands in for Alibaba AIM's AIMConvService: a device's view of the conversations kept on AIMServer.
package com.alibaba.android.ark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArraySet;

public class AIMConvService {
    final AIMManager manager;
    final CopyOnWriteArraySet<AIMConvListListener> listListeners = new CopyOnWriteArraySet<>();
    final CopyOnWriteArraySet<AIMConvChangeListener> changeListeners = new CopyOnWriteArraySet<>();
    volatile String activeCid = "";

    AIMConvService(AIMManager manager) {
        this.manager = manager;
    }

    public void AddConvListListener(AIMConvListListener listener) {
        listListeners.add(listener);
    }

    public void RemoveConvListListener(AIMConvListListener listener) {
        listListeners.remove(listener);
    }

    public void AddConvChangeListener(AIMConvChangeListener listener) {
        changeListeners.add(listener);
    }

    public void RemoveConvChangeListener(AIMConvChangeListener listener) {
        changeListeners.remove(listener);
    }

    public void GetConversation(String cid, AIMConvGetConvListener listener) {
        AIMServer.Conv conv = AIMServer.cloud.conv(cid);
        AIMError error = manager.check(conv);
        if (error != null) {
            listener.OnFailure(error);
            return;
        }
        AIMConversation view;
        synchronized (AIMServer.cloud) {
            view = conv.view(manager.uid());
        }
        listener.OnSuccess(view);
    }

    public void ListLocalConversationsWithCid(String cid, int count, AIMConvListLocalConvsListener listener) {
        if (!manager.auth.authed) {
            listener.OnFailure(new AIMError(AIMServer.NOT_SIGNED_IN, "not signed in"));
            return;
        }
        ArrayList<AIMConversation> all = AIMServer.cloud.conversationsOf(manager.uid());
        int from = 0;
        for (int i = 0; cid != null && !cid.isEmpty() && i < all.size(); i++) {
            if (cid.equals(all.get(i).cid)) {
                from = i + 1;
            }
        }
        listener.OnSuccess(new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(count, 0)))));
    }

    public void CreateSingleConversation(AIMConvCreateSingleConvParam param, AIMConvGetConvListener listener,
                                         HashMap<String, String> ctx) {
        TreeSet<String> pair = new TreeSet<>();
        for (AIMUserId uid : param.uids == null ? new ArrayList<AIMUserId>() : param.uids) {
            if (uid != null && uid.uid != null) {
                pair.add(uid.uid);
            }
        }
        if (!manager.auth.authed || pair.size() != 2 || !pair.contains(manager.uid())) {
            listener.OnFailure(new AIMError(manager.auth.authed ? AIMServer.BAD_PARAM : AIMServer.NOT_SIGNED_IN,
                    "a single conversation is between the signed-in user and one other"));
            return;
        }
        String cid = String.join(":", pair);
        AIMServer.Conv conv;
        boolean created = false;
        synchronized (AIMServer.cloud) {
            conv = AIMServer.cloud.conv(cid);
            if (conv == null) {
                conv = AIMServer.cloud.add(new AIMServer.Conv(cid, AIMConvType.CONV_TYPE_SINGLE));
                conv.bizType = param.bizType;
                conv.extension = param.ext;
                for (AIMUserId uid : param.uids) {
                    conv.join(uid, AIMGroupMemberRole.GROUP_MEMBER_ROLE_TYPE_NORMAL, null);
                }
                created = true;
            }
        }
        AIMError error = manager.check(conv);
        if (error != null) {
            listener.OnFailure(error);
            return;
        }
        boolean shown = conv.hidden.remove(manager.uid());
        AIMConversation view;
        synchronized (AIMServer.cloud) {
            view = conv.view(manager.uid());
        }
        listener.OnSuccess(view);
        if (created) {
            conv.tellAdded(conv.members.keySet());
        } else if (shown) {
            conv.tellAdded(AIMServer.list(manager.uid()));
        }
    }

    public void Hide(String cid, AIMConvServiceCompleteListener listener) {
        AIMServer.Conv conv = AIMServer.cloud.conv(cid);
        AIMError error = manager.check(conv);
        if (error != null) {
            listener.OnFailure(error);
            return;
        }
        conv.hidden.add(manager.uid());
        listener.OnSuccess();
        conv.tellRemoved(AIMServer.list(manager.uid()));
    }

    public void SetActiveCid(String cid) {
        activeCid = cid == null ? "" : cid;
    }

    public void UpdateDraftMessage(String cid, String draft, AIMConvServiceCompleteListener listener) {
        AIMServer.Conv conv = AIMServer.cloud.conv(cid);
        AIMError error = manager.check(conv);
        if (error != null) {
            listener.OnFailure(error);
            return;
        }
        synchronized (AIMServer.cloud) {
            conv.drafts.put(manager.uid(), draft);
        }
        listener.OnSuccess();
        conv.tellConv(AIMServer.list(manager.uid()), AIMConvChangeListener::OnConvDraftChanged);
    }

    public void ClearRedPoint(String cid, String mid, AIMConvServiceCompleteListener listener) {
        AIMServer.Conv conv = AIMServer.cloud.conv(cid);
        AIMError error = manager.check(conv);
        if (error == null && (mid == null || conv.message(null, mid) == null)) {
            error = new AIMError(AIMServer.NO_SUCH_MESSAGE, "no message " + mid + " in " + cid);
        }
        if (error != null) {
            listener.OnFailure(error);
            return;
        }
        synchronized (AIMServer.cloud) {
            long upTo = conv.message(null, mid).createdAt;
            for (AIMMessage message : conv.messages) {
                if (message.createdAt <= upTo) {
                    message.readBy.add(manager.uid());
                }
            }
        }
        listener.OnSuccess();
        conv.tellConv(AIMServer.list(manager.uid()), AIMConvChangeListener::OnConvUnreadCountChanged);
    }
}
