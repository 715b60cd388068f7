// Stands in for Alibaba AIM's AIMMsgReSendMsgListener.
package com.alibaba.android.ark;

public abstract class AIMMsgReSendMsgListener {
    public abstract void OnProgress(double progress);

    public abstract void OnSuccess(AIMMessage message);

    public abstract void OnFailure(AIMError error);
}
