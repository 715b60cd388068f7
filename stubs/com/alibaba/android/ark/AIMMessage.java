// Stands in for Alibaba AIM's AIMMessage; the server's copy also keeps who read or deleted it and per-user extensions.
package com.alibaba.android.ark;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AIMMessage {
    public String cid;
    public String localid;
    public String mid; // null until sent
    public AIMUserId sender;
    public long createdAt;
    public AIMMsgContent content;
    public HashMap<String, String> extension;
    public HashMap<String, String> localExtension;
    public boolean isRecall;

    final Set<String> readBy = new HashSet<>();
    final Set<String> deletedBy = new HashSet<>();
    final Map<String, HashMap<String, String>> localExtensions = new HashMap<>();

    boolean visibleTo(String uid) {
        return !deletedBy.contains(uid) && (mid != null || uid.equals(sender.uid));
    }

    boolean unreadBy(String uid) {
        return mid != null && !isRecall && !uid.equals(sender.uid) && !readBy.contains(uid) && !deletedBy.contains(uid);
    }

    AIMMessage view(String uid) {
        AIMMessage view = new AIMMessage();
        view.cid = cid;
        view.localid = localid;
        view.mid = mid;
        view.sender = sender;
        view.createdAt = createdAt;
        view.content = content;
        view.extension = extension;
        view.localExtension = localExtensions.get(uid);
        view.isRecall = isRecall;
        return view;
    }
}
