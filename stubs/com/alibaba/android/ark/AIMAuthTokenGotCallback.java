// Stands in for Alibaba AIM's AIMAuthTokenGotCallback.
package com.alibaba.android.ark;

public interface AIMAuthTokenGotCallback {
    void OnSuccess(AIMAuthToken token);

    void OnFailure(int code, String reason);
}
