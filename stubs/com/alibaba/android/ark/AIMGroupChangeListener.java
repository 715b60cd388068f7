// Stands in for Alibaba AIM's AIMGroupChangeListener.
package com.alibaba.android.ark;

import java.util.ArrayList;

public abstract class AIMGroupChangeListener {
    public abstract void OnGroupAdminChanged(ArrayList<AIMConversation> groups);

    public abstract void OnGroupDismissed(ArrayList<String> cids);

    public abstract void OnGroupIconChanged(ArrayList<AIMConversation> groups);

    public abstract void OnGroupKicked(ArrayList<String> cids);

    public abstract void OnGroupMemberCountChanged(ArrayList<AIMConversation> groups);

    public abstract void OnGroupOwnerChanged(ArrayList<AIMConversation> groups);

    public abstract void OnGroupSilenceAllChanged(ArrayList<AIMConversation> groups);

    public abstract void OnGroupSilencedEndtimeChanged(ArrayList<AIMConversation> groups);

    public abstract void OnGroupSilencedStatusChanged(ArrayList<AIMConversation> groups);

    public abstract void OnGroupTitleChanged(ArrayList<AIMConversation> groups);

    public abstract void OnGroupMemberRoleChanged(AIMGroupRoleChangedNotify notify);

    public abstract void OnGroupMemberPermissionsChanged(ArrayList<AIMConversation> groups);
}
