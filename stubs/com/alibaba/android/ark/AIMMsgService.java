// Stands in for Alibaba AIM's AIMMsgService: messages kept on AIMServer and handed to the other members' devices.
package com.alibaba.android.ark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class AIMMsgService {
    final AIMManager manager;
    final CopyOnWriteArraySet<AIMMsgListener> listeners = new CopyOnWriteArraySet<>();
    final CopyOnWriteArraySet<AIMMsgChangeListener> changeListeners = new CopyOnWriteArraySet<>();

    AIMMsgService(AIMManager manager) {
        this.manager = manager;
    }

    public void AddMsgListener(AIMMsgListener listener) {
        listeners.add(listener);
    }

    public void RemoveMsgListener(AIMMsgListener listener) {
        listeners.remove(listener);
    }

    public void AddMsgChangeListener(AIMMsgChangeListener listener) {
        changeListeners.add(listener);
    }

    public void RemoveMsgChangeListener(AIMMsgChangeListener listener) {
        changeListeners.remove(listener);
    }

    public void SendMessage(AIMMsgSendMessage send, AIMMsgReSendMsgListener listener, HashMap<String, String> ctx) {
        AIMServer.Conv conv = AIMServer.cloud.conv(send.cid);
        if (!manager.auth.authed || conv == null || send.content == null) {
            listener.OnFailure(new AIMError(manager.auth.authed ? AIMServer.NO_SUCH_CONVERSATION : AIMServer.NOT_SIGNED_IN,
                    "can't send to " + send.cid));
            return;
        }
        AIMMessage message = new AIMMessage();
        message.cid = conv.cid;
        message.localid = AIMServer.cloud.nextId("local-");
        message.sender = manager.user;
        message.createdAt = AIMServer.cloud.now();
        message.content = send.content;
        message.extension = send.extension;
        synchronized (AIMServer.cloud) {
            conv.messages.add(message);
        }
        deliver(conv, message, listener);
    }

    public void ResendMessage(AIMMsgReSendMessage resend, AIMMsgReSendMsgListener listener, HashMap<String, String> ctx) {
        AIMServer.Conv conv = AIMServer.cloud.conv(resend.cid);
        AIMMessage message = conv == null || !manager.auth.authed ? null : conv.message(resend.localid, null);
        if (message == null || !manager.uid().equals(message.sender.uid)) {
            listener.OnFailure(new AIMError(AIMServer.NO_SUCH_MESSAGE, "no message " + resend.localid + " of "
                    + manager.uid() + " in " + resend.cid));
        } else if (message.mid != null) {
            listener.OnSuccess(message.view(manager.uid()));
        } else {
            deliver(conv, message, listener);
        }
    }

    private void deliver(final AIMServer.Conv conv, final AIMMessage message, AIMMsgReSendMsgListener listener) {
        String me = manager.uid();
        if (!conv.canSend(me)) {
            listener.OnFailure(new AIMError(AIMServer.NOT_ALLOWED, me + " can't send to " + conv.cid));
            return;
        }
        ArrayList<String> everyone = new ArrayList<>();
        ArrayList<String> shown = new ArrayList<>();
        AIMMessage sent;
        synchronized (AIMServer.cloud) {
            message.mid = AIMServer.cloud.nextId("mid-");
            conv.modifyTime = AIMServer.cloud.now();
            for (String uid : conv.members.keySet()) {
                everyone.add(uid);
                if (conv.hidden.remove(uid)) {
                    shown.add(uid);
                }
                AIMManager device = AIMServer.cloud.device(uid);
                if (device != null && conv.cid.equals(device.conv.activeCid)) {
                    message.readBy.add(uid);
                }
            }
            sent = message.view(me);
        }
        listener.OnProgress(1.0);
        listener.OnSuccess(sent);
        HashMap<String, String> ext = new HashMap<>();
        ext.put("cid", conv.cid);
        manager.ut.count("send_message", ext);
        AIMServer.cloud.tell(AIMServer.list(me), device -> device.msg.changeListeners, uid -> AIMServer.list(message.view(uid)),
                AIMMsgChangeListener::OnMsgStatusChanged);
        conv.tellAdded(shown);
        everyone.remove(me);
        AIMServer.cloud.tell(everyone, device -> device.msg.listeners, uid -> AIMServer.list(message.view(uid)),
                AIMMsgListener::OnAddedMessages);
        everyone.add(me);
        conv.tellConv(everyone, AIMConvChangeListener::OnConvLastMessageChanged);
        everyone.remove(me);
        conv.tellConv(everyone, AIMConvChangeListener::OnConvUnreadCountChanged);
    }

    public void ListPreviousMsgs(String cid, long ts, int count, AIMMsgListPreviousMsgsListener listener) {
        AIMServer.Conv conv = AIMServer.cloud.conv(cid);
        AIMError error = manager.check(conv);
        if (error != null) {
            listener.OnFailure(error);
            return;
        }
        ArrayList<AIMMessage> page = new ArrayList<>();
        boolean more;
        synchronized (AIMServer.cloud) {
            List<AIMMessage> older = new ArrayList<>();
            for (AIMMessage message : conv.messages) {
                if (message.visibleTo(manager.uid()) && (ts < 0 || message.createdAt < ts)) {
                    older.add(message);
                }
            }
            int from = Math.max(0, older.size() - count);
            for (AIMMessage message : older.subList(from, older.size())) {
                page.add(message.view(manager.uid()));
            }
            more = from > 0;
        }
        listener.OnSuccess(page, more);
    }

    public void RecallMessage(String cid, String mid, AIMConvServiceCompleteListener listener) {
        AIMServer.Conv conv = AIMServer.cloud.conv(cid);
        AIMError error = manager.check(conv);
        final AIMMessage message = error == null ? conv.message(null, mid) : null;
        if (error == null && (message == null || message.isRecall || !manager.uid().equals(message.sender.uid))) {
            error = new AIMError(AIMServer.NOT_ALLOWED, "no message " + mid + " of " + manager.uid() + " to recall");
        }
        if (error != null) {
            listener.OnFailure(error);
            return;
        }
        message.isRecall = true;
        listener.OnSuccess();
        AIMServer.cloud.tell(conv.members.keySet(), device -> device.msg.changeListeners,
                uid -> AIMServer.list(message.view(uid)), AIMMsgChangeListener::OnMsgRecalled);
        conv.tellConv(conv.members.keySet(), AIMConvChangeListener::OnConvLastMessageChanged);
        conv.tellConv(conv.members.keySet(), AIMConvChangeListener::OnConvUnreadCountChanged);
    }

    public void DeleteMessage(String cid, ArrayList<String> mids, AIMConvServiceCompleteListener listener) {
        AIMError error = delete(cid, null, mids);
        if (error != null) {
            listener.OnFailure(error);
        } else {
            listener.OnSuccess();
        }
    }

    public void DeleteLocalMessage(String cid, ArrayList<String> localids, AIMMsgDeleteLocalMsgListener listener) {
        AIMError error = delete(cid, localids, null);
        if (error != null) {
            listener.OnFailure(error);
        } else {
            listener.OnSuccess();
        }
    }

    private AIMError delete(String cid, ArrayList<String> localids, ArrayList<String> mids) {
        AIMServer.Conv conv = AIMServer.cloud.conv(cid);
        AIMError error = manager.check(conv);
        if (error != null) {
            return error;
        }
        List<String> ids = localids != null ? localids : mids;
        synchronized (AIMServer.cloud) {
            for (String id : ids) {
                AIMMessage message = localids != null ? conv.message(id, null) : conv.message(null, id);
                if (message == null || !message.visibleTo(manager.uid())) {
                    return new AIMError(AIMServer.NO_SUCH_MESSAGE, "no message " + id + " in " + cid);
                }
            }
            for (String id : ids) {
                (localids != null ? conv.message(id, null) : conv.message(null, id)).deletedBy.add(manager.uid());
            }
        }
        return null;
    }

    public void UpdateMessageToRead(String cid, ArrayList<String> mids) {
        AIMServer.Conv conv = AIMServer.cloud.conv(cid);
        if (manager.check(conv) != null) {
            return;
        }
        synchronized (AIMServer.cloud) {
            for (String mid : mids) {
                AIMMessage message = conv.message(null, mid);
                if (message != null) {
                    message.readBy.add(manager.uid());
                }
            }
        }
        conv.tellConv(AIMServer.list(manager.uid()), AIMConvChangeListener::OnConvUnreadCountChanged);
    }

    public void UpdateLocalExtension(ArrayList<AIMMsgLocalExtensionUpdateInfo> infos, AIMConvServiceCompleteListener listener) {
        for (AIMMsgLocalExtensionUpdateInfo info : infos) {
            AIMServer.Conv conv = AIMServer.cloud.conv(info.cid);
            AIMMessage message = manager.check(conv) == null ? conv.message(info.localid, null) : null;
            if (message == null || !message.visibleTo(manager.uid())) {
                listener.OnFailure(new AIMError(AIMServer.NO_SUCH_MESSAGE, "no message " + info.localid + " in " + info.cid));
                return;
            }
            synchronized (AIMServer.cloud) {
                message.localExtensions.put(manager.uid(), info.extension);
            }
        }
        listener.OnSuccess();
    }
}
