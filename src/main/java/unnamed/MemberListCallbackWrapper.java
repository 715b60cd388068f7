package unnamed;

import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMGroupListMembersListener;
import com.alibaba.android.ark.AIMGroupMember;

import java.util.ArrayList;

/**
 * Adapts the SDK's group member listing to MemberListCallback.
 */
public class MemberListCallbackWrapper implements AIMGroupListMembersListener {
    public final MemberListCallback callback;

    public MemberListCallbackWrapper(MemberListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnSuccess(ArrayList<AIMGroupMember> members) {
        // With no callback the members are dropped, while failures are still logged.
        if (callback != null) {
            callback.onMembersLoaded(ConversationUtil.toMembers(members));
        }
    }

    @Override
    public void OnFailure(AIMError error) {
        ImLogUtil.logError("IMConversation", "group members fail: " + error);
        if (callback != null) {
            callback.onError(new ImError(error));
        }
    }
}
