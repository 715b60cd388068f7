// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): changes to messages: sent (now with the server's id) and recalled.
package com.alibaba.android.ark;

import java.util.ArrayList;

public interface AIMMsgChangeListener {
    void OnMsgStatusChanged(ArrayList<AIMMessage> messages);

    void OnMsgRecalled(ArrayList<AIMMessage> messages);
}
