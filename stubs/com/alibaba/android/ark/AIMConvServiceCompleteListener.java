// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): the result of a call that answers only done or failed.
package com.alibaba.android.ark;

public abstract class AIMConvServiceCompleteListener {
    public abstract void OnSuccess();

    public abstract void OnFailure(AIMError error);
}
