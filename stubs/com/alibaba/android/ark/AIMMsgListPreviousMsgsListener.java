// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): a page of a conversation's history, oldest first, and whether older messages remain.
package com.alibaba.android.ark;

import java.util.ArrayList;

public interface AIMMsgListPreviousMsgsListener {
    void OnSuccess(ArrayList<AIMMessage> messages, boolean hasMore);

    void OnFailure(AIMError error);
}
