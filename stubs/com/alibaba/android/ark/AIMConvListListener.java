// Stands in for Alibaba AIM's AIMConvListListener.
package com.alibaba.android.ark;

import java.util.ArrayList;

public interface AIMConvListListener {
    void OnAddedConversations(ArrayList<AIMConversation> convs);

    void OnRefreshedConversations(ArrayList<AIMConversation> convs);

    void OnRemovedConversations(ArrayList<String> convIds);
}
