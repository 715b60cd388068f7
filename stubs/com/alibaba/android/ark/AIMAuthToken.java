// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): the token pair the app's server issues for a user.
package com.alibaba.android.ark;

public class AIMAuthToken {
    public String accessToken;
    public String refreshToken;

    public AIMAuthToken(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }
}
