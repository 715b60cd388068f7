// Stands in for Alibaba AIM's AIMMsgListener.
package com.alibaba.android.ark;

import java.util.ArrayList;

public interface AIMMsgListener {
    void OnAddedMessages(ArrayList<AIMMessage> messages);
}
