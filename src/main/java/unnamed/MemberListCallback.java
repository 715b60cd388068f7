/*
 * Callback that receives a loaded group member list or an error.
 */
package unnamed;

import java.util.List;

public interface MemberListCallback {
    void onError(ImError imError);

    void onMembersLoaded(List<GroupMemberInfo> list);
}
