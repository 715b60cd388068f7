// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): the result of signing out.
package com.alibaba.android.ark;

public abstract class AIMLogoutListener {
    public abstract void OnSuccess();

    public abstract void OnFailure(AIMError error);
}
