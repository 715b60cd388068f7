// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): a user: its uid in the app's domain.
package com.alibaba.android.ark;

public class AIMUserId {
    public String uid;
    public String domain;

    public AIMUserId() {
    }

    public AIMUserId(String uid, String domain) {
        this.uid = uid;
        this.domain = domain;
    }
}
