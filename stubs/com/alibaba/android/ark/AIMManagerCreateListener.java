// Stands in for Alibaba AIM's AIMManagerCreateListener.
package com.alibaba.android.ark;

public interface AIMManagerCreateListener {
    void onSuccess(AIMManager manager);

    void onFailure(AIMError error);
}
