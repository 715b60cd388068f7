// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): the progress and result of sending (or sending again) a message.
package com.alibaba.android.ark;

public abstract class AIMMsgReSendMsgListener {
    public abstract void OnProgress(double progress);

    public abstract void OnSuccess(AIMMessage message);

    public abstract void OnFailure(AIMError error);
}
