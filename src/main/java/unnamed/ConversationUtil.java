/*
 * Converts between the messaging SDK's AIM types and the app's conversation and group-member
 * models. It builds SDK parameters for creating single and group conversations and for joining and
 * kicking members, and turns model lists into JSONArray. The list converters return an empty list
 * or array for null or empty input.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.ark.AIMConvCreateSingleConvParam;
import com.alibaba.android.ark.AIMConvType;
import com.alibaba.android.ark.AIMConversation;
import com.alibaba.android.ark.AIMGroupCreateGroupConvParam;
import com.alibaba.android.ark.AIMGroupJoin;
import com.alibaba.android.ark.AIMGroupKick;
import com.alibaba.android.ark.AIMGroupMember;
import com.alibaba.android.ark.AIMGroupSilencedStatus;
import com.alibaba.android.ark.AIMGroupUserInfo;
import com.alibaba.android.ark.AIMUserId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class ConversationUtil {

    /**
     * Sorts by topRank descending, with ties broken by modifyTs descending. Ranks 5 and 0 put the
     * rank-5 conversation first; with equal ranks, ts 200 comes before ts 100. Long.compare avoids
     * the overflow that subtracting longs could cause.
     */
    public static class ConversationComparator implements Comparator<Conversation>, Serializable {
        private static final long serialVersionUID = 1;

        public ConversationComparator() {
        }

        @Override
        public int compare(Conversation o1, Conversation o2) {
            int sign = Long.compare(o2.getTopRank(), o1.getTopRank());
            if (sign == 0) {
                return Long.compare(o2.getModifyTs(), o1.getModifyTs());
            }
            return sign;
        }
    }

    /**
     * Any other value, including null, maps to CONV_TYPE_UNKNOW.
     */
    public static ConversationType toConvType(AIMConvType type) {
        if (AIMConvType.CONV_TYPE_SINGLE == type) {
            return ConversationType.CONV_TYPE_SINGLE;
        }
        if (AIMConvType.CONV_TYPE_GROUP == type) {
            return ConversationType.CONV_TYPE_GROUP;
        }
        return ConversationType.CONV_TYPE_UNKNOW;
    }

    public static List<Conversation> toConversations(List<AIMConversation> convs) {
        List<Conversation> conversationList = new ArrayList<>();
        if (!(convs == null || convs.isEmpty())) {
            for (AIMConversation conv : convs) {
                conversationList.add(new Conversation(conv));
            }
        }
        return conversationList;
    }

    public static List<GroupMemberInfo> toMembers(List<AIMGroupMember> groupMembers) {
        List<GroupMemberInfo> userList = new ArrayList<>();
        if (groupMembers != null && groupMembers.size() > 0) {
            for (AIMGroupMember member : groupMembers) {
                // A member with no uid object gets an empty-string uid instead of null.
                GroupMemberInfo memberInfo = new GroupMemberInfo(member.cid, member.uid == null ? "" : member.uid.uid, member.role, member.createdAt, member.groupNick);
                ImLogUtil.logVerbose("ConversationUtil", "Member:" + memberInfo.toString());
                userList.add(memberInfo);
            }
        }
        return userList;
    }

    /**
     * Only the whitelist and blacklist states map across; anything else, including null, becomes
     * NORMAL.
     */
    public static GroupSilenceStatus toSilenceStatus(AIMGroupSilencedStatus status) {
        if (AIMGroupSilencedStatus.GROUP_SILENCE_STATUS_IN_WHITELIST == status) {
            return GroupSilenceStatus.GROUP_SILENCE_STATUS_IN_WHITELIST;
        }
        if (AIMGroupSilencedStatus.GROUP_SILENCE_STATUS_IN_BLACKLIST == status) {
            return GroupSilenceStatus.GROUP_SILENCE_STATUS_IN_BLACKLIST;
        }
        return GroupSilenceStatus.GROUP_SILENCE_STATUS_NORMAL;
    }

    public static List<String> toUids(ArrayList<AIMUserId> aimUidList) {
        List<String> uidList = new ArrayList<>();
        if (aimUidList != null && aimUidList.size() > 0) {
            for (AIMUserId uidObj : aimUidList) {
                uidList.add(uidObj.uid);
            }
        }
        return uidList;
    }

    public static void sortConversations(List<Conversation> conversations) {
        Collections.sort(conversations, new ConversationComparator());
    }

    public static ArrayList<Conversation> toConversationList(ArrayList<AIMConversation> convs) {
        ArrayList<Conversation> conversationList = new ArrayList<>();
        if (!(convs == null || convs.isEmpty())) {
            Iterator<AIMConversation> it = convs.iterator();
            while (it.hasNext()) {
                conversationList.add(new Conversation(it.next()));
            }
        }
        return conversationList;
    }

    /**
     * Adds each conversation's cid to identifiers in the same order as the returned list, so the
     * two line up index for index.
     */
    public static ArrayList<Conversation> toConversationListWithCids(ArrayList<AIMConversation> convs, @NonNull SeparatedStringBuilder identifiers) {
        ArrayList<Conversation> conversationList = new ArrayList<>();
        if (!(convs == null || convs.isEmpty())) {
            Iterator<AIMConversation> it = convs.iterator();
            while (it.hasNext()) {
                AIMConversation conv = it.next();
                conversationList.add(new Conversation(conv));
                identifiers.append(conv.cid);
            }
        }
        return conversationList;
    }

    /**
     * The uid list holds the current user first and the peer second.
     */
    public static AIMConvCreateSingleConvParam buildSingleConvParam(String peerUid, String bizType) {
        AIMConvCreateSingleConvParam param = new AIMConvCreateSingleConvParam();
        param.bizType = bizType;
        ArrayList<AIMUserId> uids = new ArrayList<>();
        uids.add(IdUtil.getUserId());
        uids.add(IdUtil.buildUserId(peerUid));
        param.uids = uids;
        return param;
    }

    @Nullable
    public static AIMGroupCreateGroupConvParam buildCreateGroupParam(List<String> uidList, String topic, String notice, String icon, String bizType, HashMap<String, String> bizObj) {
        if (uidList == null || uidList.size() == 0) {
            ImLogUtil.logWarn("ConversationUtil", "uidList is empty!");
            return null;
        }
        int size = uidList.size();
        ArrayList<AIMUserId> aimUidList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            aimUidList.add(IdUtil.buildUserId(uidList.get(i)));
        }
        return new AIMGroupCreateGroupConvParam(aimUidList, topic, notice, icon, bizObj, null, bizType);
    }

    /**
     * users must not be null. Each uid is paired with the current app id as its domain, and the
     * nick name is carried over.
     */
    public static AIMGroupJoin buildJoinParam(String token, String reason, List<GroupMemberInfo> users) {
        ArrayList<AIMGroupUserInfo> aimUsers = new ArrayList<>(users.size());
        for (GroupMemberInfo user : users) {
            AIMUserId uid = new AIMUserId();
            uid.uid = user.uid;
            uid.domain = IdUtil.getAppId();
            AIMGroupUserInfo userInfo = new AIMGroupUserInfo();
            userInfo.uid = uid;
            userInfo.nickName = user.nickName;
            aimUsers.add(userInfo);
        }
        return new AIMGroupJoin(token, reason, aimUsers);
    }

    /**
     * Builds the same per-user info as buildJoinParam through the constructors, keyed by groupId
     * instead of a join token.
     */
    public static AIMGroupKick buildKickParam(String groupId, String reason, List<GroupMemberInfo> users) {
        ArrayList<AIMGroupUserInfo> aimUsers = new ArrayList<>(users.size());
        for (GroupMemberInfo user : users) {
            aimUsers.add(new AIMGroupUserInfo(new AIMUserId(user.uid, IdUtil.getAppId()), user.nickName));
        }
        return new AIMGroupKick(groupId, reason, aimUsers);
    }

    public static JSONArray toJsonConversations(List<Conversation> conversations) {
        JSONArray array = new JSONArray();
        if (!(conversations == null || conversations.isEmpty())) {
            for (Conversation conv : conversations) {
                array.put(conv.toJsonObject());
            }
        }
        return array;
    }

    public static JSONArray toJsonMembers(List<GroupMemberInfo> members) {
        JSONArray array = new JSONArray();
        if (!(members == null || members.isEmpty())) {
            for (GroupMemberInfo member : members) {
                array.put(member.toJson());
            }
        }
        return array;
    }
}
