// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): a user to add to or remove from a group, with a nick name.
package com.alibaba.android.ark;

public class AIMGroupUserInfo {
    public AIMUserId uid;
    public String nickName;

    public AIMGroupUserInfo() {
    }

    public AIMGroupUserInfo(AIMUserId uid, String nickName) {
        this.uid = uid;
        this.nickName = nickName;
    }
}
