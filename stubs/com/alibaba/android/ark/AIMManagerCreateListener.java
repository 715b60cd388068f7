// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): the result of creating a user's manager.
package com.alibaba.android.ark;

public interface AIMManagerCreateListener {
    void onSuccess(AIMManager manager);

    void onFailure(AIMError error);
}
