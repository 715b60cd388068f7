// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): a group member's role change (no call here changes roles).
package com.alibaba.android.ark;

public class AIMGroupRoleChangedNotify {
}
