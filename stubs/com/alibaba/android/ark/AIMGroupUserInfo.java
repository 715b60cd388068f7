// Stands in for Alibaba AIM's AIMGroupUserInfo.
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
