// Stands in for Alibaba AIM's AIMConvGetConvListener.
package com.alibaba.android.ark;

public interface AIMConvGetConvListener {
    void OnSuccess(AIMConversation conv);

    void OnFailure(AIMError error);
}
