// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): the app's part of signing in: asked for a token for a user, it answers through the got-callback.
package com.alibaba.android.ark;

public abstract class AIMAuthTokenCallback {
    public abstract void OnCallback(AIMUserId userId, AIMAuthTokenGotCallback callback);
}
