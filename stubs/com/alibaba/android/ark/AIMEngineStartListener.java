// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): the result of starting the engine.
package com.alibaba.android.ark;

public interface AIMEngineStartListener {
    void onSuccess();

    void onFailure(AIMError error);
}
