package unnamed;

import com.alibaba.android.ark.AIMGroupMemberRole;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberInfo {
    public String cid;
    public String uid;
    public AIMGroupMemberRole role;
    public long createdAt;
    public String nickName;

    public GroupMemberInfo(String uid, String nickName) {
        this.uid = uid;
        this.nickName = nickName;
    }

    public GroupMemberInfo(String cid, String uid, AIMGroupMemberRole role, long createdAt, String nickName) {
        this(uid, nickName);
        this.cid = cid;
        this.role = role;
        this.createdAt = createdAt;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("conversationId", cid);
            object.put("uid", uid);
            object.put("role", role == null ? 0 : role.getValue());
            object.put("createTs", createdAt);
            object.put("nickName", nickName);
        } catch (JSONException e) {
            ImLogUtil.logError("GroupMemberInfo", e.getMessage());
        }
        return object;
    }
}
