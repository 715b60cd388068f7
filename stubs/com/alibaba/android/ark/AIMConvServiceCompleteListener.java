// Stands in for Alibaba AIM's AIMConvServiceCompleteListener.
package com.alibaba.android.ark;

public abstract class AIMConvServiceCompleteListener {
    public abstract void OnSuccess();

    public abstract void OnFailure(AIMError error);
}
