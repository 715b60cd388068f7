// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): the result of listing conversations.
package com.alibaba.android.ark;

import java.util.ArrayList;

public interface AIMConvListLocalConvsListener {
    void OnSuccess(ArrayList<AIMConversation> convs);

    void OnFailure(AIMError error);
}
