// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): a group member.
package com.alibaba.android.ark;

public class AIMGroupMember {
    public String cid;
    public AIMUserId uid;
    public AIMGroupMemberRole role;
    public long createdAt;
    public String groupNick;
}
