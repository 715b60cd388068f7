// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): a device's conversation list changes: added, refreshed (after sign-in), removed.
package com.alibaba.android.ark;

import java.util.ArrayList;

public interface AIMConvListListener {
    void OnAddedConversations(ArrayList<AIMConversation> convs);

    void OnRefreshedConversations(ArrayList<AIMConversation> convs);

    void OnRemovedConversations(ArrayList<String> convIds);
}
