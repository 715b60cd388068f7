// Stands in for Alibaba AIM's AIMAuthTokenCallback: asked for a user's token, the app answers through the got-callback.
package com.alibaba.android.ark;

public abstract class AIMAuthTokenCallback {
    public abstract void OnCallback(AIMUserId userId, AIMAuthTokenGotCallback callback);
}
