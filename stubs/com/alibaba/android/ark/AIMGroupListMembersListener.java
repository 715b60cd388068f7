// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): the result of a call that answers group members (list, add).
package com.alibaba.android.ark;

import java.util.ArrayList;

public interface AIMGroupListMembersListener {
    void OnSuccess(ArrayList<AIMGroupMember> members);

    void OnFailure(AIMError error);
}
