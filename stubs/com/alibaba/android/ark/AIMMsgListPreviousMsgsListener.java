// Stands in for Alibaba AIM's AIMMsgListPreviousMsgsListener.
package com.alibaba.android.ark;

import java.util.ArrayList;

public interface AIMMsgListPreviousMsgsListener {
    void OnSuccess(ArrayList<AIMMessage> messages, boolean hasMore);

    void OnFailure(AIMError error);
}
