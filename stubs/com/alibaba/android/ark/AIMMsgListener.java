// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): new messages that reach a device's user.
package com.alibaba.android.ark;

import java.util.ArrayList;

public interface AIMMsgListener {
    void OnAddedMessages(ArrayList<AIMMessage> messages);
}
