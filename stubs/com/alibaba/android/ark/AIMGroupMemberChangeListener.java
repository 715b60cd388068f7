// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): members added to, removed from or changed in groups a device's user is in.
package com.alibaba.android.ark;

import java.util.ArrayList;

public abstract class AIMGroupMemberChangeListener {
    public abstract void OnAddedMembers(ArrayList<AIMGroupMember> members);

    public abstract void OnRemovedMembers(ArrayList<AIMGroupMember> members);

    public abstract void OnUpdatedMembers(ArrayList<AIMGroupMember> members);
}
