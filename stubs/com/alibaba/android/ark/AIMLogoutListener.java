// Stands in for Alibaba AIM's AIMLogoutListener.
package com.alibaba.android.ark;

public abstract class AIMLogoutListener {
    public abstract void OnSuccess();

    public abstract void OnFailure(AIMError error);
}
