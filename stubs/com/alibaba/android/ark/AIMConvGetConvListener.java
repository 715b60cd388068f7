// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): the result of a call that answers one conversation (get, create).
package com.alibaba.android.ark;

public interface AIMConvGetConvListener {
    void OnSuccess(AIMConversation conv);

    void OnFailure(AIMError error);
}
