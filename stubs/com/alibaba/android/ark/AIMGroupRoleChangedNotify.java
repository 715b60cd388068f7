// Stands in for Alibaba AIM's AIMGroupRoleChangedNotify.
package com.alibaba.android.ark;

public class AIMGroupRoleChangedNotify {
}
