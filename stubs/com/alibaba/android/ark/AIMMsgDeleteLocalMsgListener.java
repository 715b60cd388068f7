// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): the result of deleting messages known only on this device.
package com.alibaba.android.ark;

public interface AIMMsgDeleteLocalMsgListener {
    void OnSuccess();

    void OnFailure(AIMError error);
}
