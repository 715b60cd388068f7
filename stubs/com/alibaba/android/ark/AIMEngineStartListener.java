// Stands in for Alibaba AIM's AIMEngineStartListener.
package com.alibaba.android.ark;

public interface AIMEngineStartListener {
    void onSuccess();

    void onFailure(AIMError error);
}
