// Stands in for Alibaba AIM's AIMGroupMemberRole.
package com.alibaba.android.ark;

public enum AIMGroupMemberRole {
    GROUP_MEMBER_ROLE_TYPE_OWNER(1),
    GROUP_MEMBER_ROLE_TYPE_ADMIN(2),
    GROUP_MEMBER_ROLE_TYPE_NORMAL(3);

    private final int value;

    AIMGroupMemberRole(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
