// Stands in for Alibaba AIM's AIMGroupMember.
package com.alibaba.android.ark;

public class AIMGroupMember {
    public String cid;
    public AIMUserId uid;
    public AIMGroupMemberRole role;
    public long createdAt;
    public String groupNick;
}
