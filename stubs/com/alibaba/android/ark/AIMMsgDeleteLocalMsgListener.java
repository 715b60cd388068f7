// Stands in for Alibaba AIM's AIMMsgDeleteLocalMsgListener.
package com.alibaba.android.ark;

public interface AIMMsgDeleteLocalMsgListener {
    void OnSuccess();

    void OnFailure(AIMError error);
}
