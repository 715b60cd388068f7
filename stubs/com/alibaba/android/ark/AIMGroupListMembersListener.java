// Stands in for Alibaba AIM's AIMGroupListMembersListener.
package com.alibaba.android.ark;

import java.util.ArrayList;

public interface AIMGroupListMembersListener {
    void OnSuccess(ArrayList<AIMGroupMember> members);

    void OnFailure(AIMError error);
}
