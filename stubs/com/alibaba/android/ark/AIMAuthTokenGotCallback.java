// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): where the app hands the token it fetched (or why it has none).
package com.alibaba.android.ark;

public interface AIMAuthTokenGotCallback {
    void OnSuccess(AIMAuthToken token);

    void OnFailure(int code, String reason);
}
