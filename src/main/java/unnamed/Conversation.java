/*
 * Wraps one IM conversation from the AIM SDK. The AIMConversation constructor copies the SDK
 * fields into plain public fields, and toJsonObject writes them back out. Message, draft, unread
 * and group operations forward to the services on imClient, which is taken from IMManager when the
 * object is built. Each operation treats a null service as not logged in, reports an ImError to
 * any callback and logs. Local message ids are turned into remote ids through midCache first and
 * then the shared MessageCache map before they reach the SDK. Results come back through wrappers
 * such as CompletionCallbackWrapper, SendListenerProxy and DraftListener.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.ark.AIMConvServiceCompleteListener;
import com.alibaba.android.ark.AIMConversation;
import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMGroupLeave;
import com.alibaba.android.ark.AIMGroupService;
import com.alibaba.android.ark.AIMGroupUpdateIcon;
import com.alibaba.android.ark.AIMGroupUpdateTitle;
import com.alibaba.android.ark.AIMMsgDeleteLocalMsgListener;
import com.alibaba.android.ark.AIMMsgLocalExtensionUpdateInfo;
import com.alibaba.android.ark.AIMMsgReSendMessage;
import com.alibaba.android.ark.AIMMsgSendMessage;
import com.autonavi.common.json.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Conversation {
    public String cid;
    public ConversationType type = ConversationType.CONV_TYPE_UNKNOW;
    public String bizType;
    public String peerUid;
    public String draft;
    public int unreadCount;
    public long createTs;
    public long modifyTs;
    public long topRank;
    public boolean isMute;
    public ConversationStatus status = ConversationStatus.CONV_STATUS_UNKNOWN;
    public ImMessage lastMessage;
    public long joinTime = 0;
    public String ownerUid;
    public String title;
    public String icon;
    public int memberCount = 0;
    public int memberLimit = 0;
    public boolean silenceAll = false;
    public GroupSilenceStatus silencedStatus = GroupSilenceStatus.GROUP_SILENCE_STATUS_NORMAL;
    public long silencedEndTime = 0;
    public List<String> admins;
    public HashMap<String, String> extension;

    /**
     * Captured once per instance. Every operation checks one of its service fields (convService,
     * msgService or groupService) for null as its login check.
     */
    public ImClient imClient;
    /**
     * Maps local message id to remote message id. It is handed to each MessageLoader in
     * loadMessages and read by recallMessage and resolveMids before the shared MessageCache map is
     * tried.
     */
    public ConcurrentHashMap<String, String> midCache = new ConcurrentHashMap<>();

    public Conversation() {
        imClient = IMManager.getInstance().getSdkServices();
    }

    public Conversation(AIMConversation aimConv) {
        cid = aimConv.cid;
        type = ConversationUtil.toConvType(aimConv.type);
        bizType = aimConv.bizType;
        // peerUid is set only when the SDK lists at least two user ids, chosen by pickUid from the
        // first two. With fewer ids it stays null.
        if (aimConv.userids != null && aimConv.userids.size() >= 2) {
            peerUid = IdUtil.pickUid(aimConv.userids.get(0), aimConv.userids.get(1));
        }
        draft = aimConv.draft;
        unreadCount = aimConv.redPoint;
        createTs = aimConv.createdAt;
        modifyTs = aimConv.modifyTime;
        topRank = aimConv.topRank;
        isMute = aimConv.muteNotification;
        // The SDK status is converted through its raw int value rather than mapped enum to enum.
        status = ConversationStatus.fromValue(aimConv.status.getValue());
        // A last message whose localid is empty is dropped, so lastMessage stays null and
        // clearUnreadMessageCount reports success at once.
        if (aimConv.lastMsg != null && !TextUtils.isEmpty(aimConv.lastMsg.localid)) {
            lastMessage = new ImMessage(aimConv.lastMsg);
        }

        joinTime = aimConv.joinTime;
        // A missing owner becomes an empty string, not null, so toJsonObject writes "" for groups
        // without an owner.
        ownerUid = aimConv.ownerUid == null ? "" :  aimConv.ownerUid.uid;
        title = aimConv.title;
        icon = aimConv.icon;
        memberCount = aimConv.memberCount;
        memberLimit = aimConv.memberLimit;
        silenceAll = aimConv.silenceAll;
        silencedStatus = ConversationUtil.toSilenceStatus(aimConv.silencedStatus);
        silencedEndTime = aimConv.silencedEndtime;
        admins = ConversationUtil.toUids(aimConv.admins);
        extension = aimConv.extension;

        imClient = IMManager.getInstance().getSdkServices();
    }

    //////////////////////////////////////////////////
    // @ Public Interface
    //////////////////////////////////////////////////

    public String getBizType() {
        return bizType;
    }

    public String getCid() {
        return cid;
    }

    public long getModifyTs() {
        return modifyTs;
    }

    public long getTopRank() {
        return topRank;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setActive(boolean active) {
        if (imClient.convService != null) {
            // Activating passes this cid. Deactivating passes an empty string rather than the cid.
            // There is no callback either way.
            imClient.convService.SetActiveCid(active ? cid : "");
        } else {
            ImLogUtil.logError(TAG, String.format("%s, you are not login.", "setActive fail: " + cid + "/" +
                    active));
        }
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void updateDraft(String draft, CompletionCallback listener) {
        // A null draft is stored as an empty string. The draft field itself changes only when
        // DraftListener.OnSuccess runs, with this normalized value.
        if (draft == null) {
            draft = "";
        }
        if (imClient.convService != null) {
            imClient.convService.UpdateDraftMessage(cid, draft, new DraftListener(listener, draft));
        } else {
            String errstr = String.format("%s, you are not login.", "setDraft fail");
            if (listener != null) {
                listener.onError(new ImError(-3, errstr));
            }
            ImLogUtil.logWarn(TAG, errstr);
        }
    }

    public void setExtension(HashMap<String, String> extension) {
        this.extension = extension;
    }

    public void setLastMessage(ImMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setModifyTs(long modifyTs) {
        this.modifyTs = modifyTs;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public void setTopRank(long topRank) {
        this.topRank = topRank;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void loadMessages(long startTs, int count, MessageListCallback listener) {
        // Accepted counts are 1 through 99 inclusive. For example, both 0 and 100 get error -2 and
        // nothing is loaded.
        if (count < 1 || count > 99) {
            if (listener != null) {
                listener.onError(new ImError(-2,
                        "count must between 1 and 100."));
            }
            return;
        }

        // Every non-positive start, such as 0 or -5, reaches the SDK as -1. This is the same value
        // clearUnreadMessageCount passes.
        if (startTs <= 0) {
            startTs = -1L;
            ImLogUtil.logVerbose(TAG, "loadMessages: fix createTs to -1.");
        }

        if (imClient.msgService != null) {
            // The loader gets the shared midCache and the normalized start timestamp before
            // ListPreviousMsgs runs.
            MessageLoader loader = new MessageLoader(midCache, listener);
            loader.setCreateTs(startTs);
            imClient.msgService.ListPreviousMsgs(cid, startTs, count, loader);
        } else {
            if (listener != null) {
                listener.onError(new ImError(-4, "you are not login."));
            }
            ImLogUtil.logWarn(TAG, String.format("%s, you are not login.", "loadMessages fail"));
        }
    }

    public void sendAudio(AudioMessageContent content, HashMap<String, String> extension, SendCallback listener) {
        // Each send method follows the same shape: validate the content, stamp its content type,
        // then hand it to sendMessage. The method name is passed only for the not-logged-in log
        // line.
        if (content == null || TextUtils.isEmpty(content.getLocalPath())) {
            if (listener != null) {
                listener.onError(new ImError(-2, "local path is null."));
            }
            return;
        }

        content.setContentType(ContentType.CONTENT_TYPE_AUDIO);
        sendMessage(content, extension, listener, "sendAudio");
    }

    public void sendCustom(CustomContent content, HashMap<String, String> extension, SendCallback listener) {
        // A zero-length byte array is rejected just like a null one.
        if (content == null || content.getBinaryData() == null || 0 == content.getBinaryData().length) {
            if (listener != null) {
                listener.onError(new ImError(-2, "binary data is null."));
            }
            return;
        }

        content.setContentType(ContentType.CONTENT_TYPE_CUSTOM);
        sendMessage(content, extension, listener, "sendCustom");
    }

    public void sendGeo(GeoContent content, HashMap<String, String> extension, SendCallback listener) {
        // Geo content must carry a local image path, the same check as for images.
        if (content == null || TextUtils.isEmpty(content.getLocalPath())) {
            if (listener != null) {
                listener.onError(new ImError(-2, "local image path is null."));
            }
            return;
        }

        content.setContentType(ContentType.CONTENT_TYPE_GEO);
        sendMessage(content, extension, listener, "sendGeo");
    }

    public void sendImage(ImageContent content, HashMap<String, String> extension, SendCallback listener) {
        if (content == null || TextUtils.isEmpty(content.getLocalPath())) {
            if (listener != null) {
                listener.onError(new ImError(-2, "image local path is null."));
            }
            return;
        }

        content.setContentType(ContentType.CONTENT_TYPE_IMAGE);
        sendMessage(content, extension, listener, "sendImage");
    }

    public void sendText(TextContent content, HashMap<String, String> extension, SendCallback listener) {
        if (content == null || TextUtils.isEmpty(content.getText())) {
            if (listener != null) {
                listener.onError(new ImError(-2, "text is null."));
            }
            return;
        }

        content.setContentType(ContentType.CONTENT_TYPE_TEXT);
        sendMessage(content, extension, listener, "sendText");
    }

    public void readMessages(List<String> remoteMids) {
        // No callback is involved. Empty input, unresolved ids and a missing service only return
        // or log.
        if (remoteMids == null || remoteMids.isEmpty()) {
            return;
        }
        if (imClient.msgService != null) {
            Map<String, String> midMap = MessageCache.getInstance().getMidMap();
            // The null output list means ids with no remote mapping are simply dropped here.
            ArrayList<String> pickedMids = resolveMids(remoteMids, midMap, "readMessages", null);
            if (!pickedMids.isEmpty()) {
                imClient.msgService.UpdateMessageToRead(cid, pickedMids);
            } else {
                ImLogUtil.logWarn(TAG, "readMessages fail, mid list is empty.");
            }
        } else {
            ImLogUtil.logWarn(TAG, String.format("%s, you are not login.", "updateMessageToRead fail"));
        }
    }

    /**
     * There are three paths. With no last message it succeeds at once. If the last message has a
     * remote mid, that mid is cleared directly. Otherwise up to 99 messages are loaded and the
     * first non-empty mid found from the last index backward is used.
     */
    public void clearUnreadMessageCount(CompletionCallback listener) {
        if (lastMessage == null) {
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }
        String mid = lastMessage.getMid();
        if (TextUtils.isEmpty(mid)) {
            // 99 is the largest count loadMessages accepts, and -1 is its normalized start value.
            loadMessages(-1L, 99, new MessageListCallback() {
                @Override
                public void onError(ImError error) {
                    ImError imError = new ImError(-3,
                            "clearUnreadMessageCount fail, load messages fail:" + error.toString());
                    if (listener != null) {
                        listener.onError(imError);
                    }
                    ImLogUtil.logError(TAG, imError.toString());
                }

                @Override
                public void onMessagesLoaded(ArrayList<ImMessage> messages, boolean hasMore) {
                    if (messages != null && !messages.isEmpty()) {
                        String tempMid = null;
                        final int size = messages.size();
                        // For example, with mids ["a", "", ""] at indices 0 to 2, indices 2 and 1
                        // are skipped and the red point is cleared with "a".
                        for (int i = size - 1; i >= 0; i--) {
                            tempMid = messages.get(i).getMid();
                            if (!TextUtils.isEmpty(tempMid)) {
                                clearRedPoint(tempMid, listener);
                                return;
                            }
                        }

                        ImError imError = new ImError(-3,
                                "clearUnreadMessageCount fail, can not find mid, msgs size: " + size);
                        if (listener != null) {
                            listener.onError(imError);
                        }
                        ImLogUtil.logError(TAG, imError.toString());
                    } else {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                }
            });
            return;
        }

        clearRedPoint(mid, listener);
    }

    public final void clearRedPoint(@NonNull String mid, CompletionCallback listener) {
        if (imClient.convService != null) {
            // The log tag names clearUnreadMessageCount because that is the caller path that
            // reaches this method.
            CompletionCallbackWrapper clearRedPointCallback = new CompletionCallbackWrapper(listener);
            clearRedPointCallback.setLogTag("clearUnreadMessageCount: ");
            imClient.convService.ClearRedPoint(cid, mid, clearRedPointCallback);
        } else {
            if (listener != null) {
                listener.onError(new ImError(-4, "you are not login."));
            }
            ImLogUtil.logWarn(TAG, String.format("%s, you are not login.", "updateAllMessagesToRead fail"));
        }
    }

    public void deleteMessage(List<String> remoteMids, CompletionCallback listener) {
        if (remoteMids == null || remoteMids.isEmpty()) {
            if (listener != null) {
                listener.onError(new ImError(-2, "messageIdList is null."));
            }
            return;
        }

        if (imClient.msgService != null) {
            Map<String, String> midMap = MessageCache.getInstance().getMidMap();
            ArrayList<String> deleteOnlyLocalMids = new ArrayList<>();
            // Ids with no remote mapping are collected in deleteOnlyLocalMids so they can still be
            // removed from local storage.
            ArrayList<String> pickedMids = resolveMids(remoteMids, midMap, "deleteMessage", deleteOnlyLocalMids);
            if (pickedMids.isEmpty() && deleteOnlyLocalMids.isEmpty()) {
                if (listener != null) {
                    listener.onError(new ImError(-2, "mid List is null."));
                }
            } else {
                // One callback object serves both deletes. For example, ids ["x", "y"] where only
                // x maps to "R1" give a local delete of ["y"] and a remote delete of ["R1"], with
                // localOnly false.
                DeleteMessageCallback deleteMessageCallback = new DeleteMessageCallback(listener);
                // localOnly is true only when every id was unresolved, so only DeleteLocalMessage
                // runs.
                deleteMessageCallback.setLocalOnly(pickedMids.isEmpty());
                if (!deleteOnlyLocalMids.isEmpty()) {
                    AIMMsgDeleteLocalMsgListener localListener = deleteMessageCallback
                            .getLocalListener();
                    imClient.msgService.DeleteLocalMessage(cid, deleteOnlyLocalMids,
                            localListener);
                }
                if (!pickedMids.isEmpty()) {
                    imClient.msgService.DeleteMessage(cid, pickedMids, deleteMessageCallback);
                }
            }
        } else {
            if (listener != null) {
                listener.onError(new ImError(-3, "you are not login."));
            }
            ImLogUtil.logError(TAG, String.format("%s, you are not login.", "deleteMessage fail"));
        }
    }

    public void updateMessageLocalExtension(String remoteMid, HashMap<String, String> extension, CompletionCallback listener) {
        if (TextUtils.isEmpty(remoteMid)) {
            if (listener != null) {
                listener.onError(new ImError(-2, "message is null."));
            }
            return;
        }

        if (imClient.msgService != null) {
            ArrayList<AIMMsgLocalExtensionUpdateInfo> list = new ArrayList<>();
            // The remote mid is used as given. It is not looked up in midCache the way
            // recallMessage and deleteMessage do.
            list.add(new AIMMsgLocalExtensionUpdateInfo(cid, remoteMid, extension));
            imClient.msgService.UpdateLocalExtension(list, new CompletionCallbackWrapper(listener));
        } else {
            if (listener != null) {
                listener.onError(new ImError(-4, "you are not login."));
            }
            ImLogUtil.logError(TAG, String.format("%s, you are not login.", "updateMessageLocalExtension fail"));
        }
    }

    public void recallMessage(String localMid, CompletionCallback listener) {
        if (TextUtils.isEmpty(localMid)) {
            if (listener != null) {
                listener.onError(new ImError(-2, "messageId is null."));
            }
            return;
        }

        // The per-conversation cache is tried before the shared MessageCache map. A null shared
        // map counts as no mapping.
        String remoteMid = midCache.get(localMid);
        if (TextUtils.isEmpty(remoteMid)) {
            Map<String, String> midMap = MessageCache.getInstance().getMidMap();
            remoteMid = midMap == null ? null : midMap.get(localMid);
        }
        if (TextUtils.isEmpty(remoteMid)) {
            if (listener != null) {
                listener.onError(new ImError(-2, "remote message id is null."));
            }
            return;
        }

        if (imClient.msgService != null) {
            imClient.msgService.RecallMessage(cid, remoteMid, new CompletionCallbackWrapper(listener));
        } else {
            if (listener != null) {
                listener.onError(new ImError(-4, "you are not login."));
            }
            ImLogUtil.logError(TAG, String.format("%s, you are not login.", "recallMessage fail"));
        }
    }

    public void resendMessage(String remoteMid, String localMid, SendCallback listener) {
        if (TextUtils.isEmpty(remoteMid) || TextUtils.isEmpty(localMid)) {
            if (listener != null) {
                listener.onError(new ImError(-2, "conversation or message id is null."));
            }
            return;
        }

        if (imClient.msgService != null) {
            // Both ids are required. The third constructor argument and the extra send argument
            // are passed as null.
            AIMMsgReSendMessage msgResendParam = new AIMMsgReSendMessage(remoteMid, localMid, null);
            imClient.msgService.ResendMessage(msgResendParam, new SendListenerProxy(listener), null);
        } else {
            if (listener != null) {
                listener.onError(new ImError(-4, "you are not login."));
            }
            ImLogUtil.logWarn(TAG, String.format("%s, you are not login.", "resendMessage fail"));
        }
    }

    /**
     * A JSONException is logged, and the object is returned holding only the keys put before the
     * failure. Group-only keys are written just for group conversations. Unknown types are logged
     * but still get the common keys.
     */
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("conversationId", cid);
            object.put("bizType", bizType);
            if (ConversationType.CONV_TYPE_SINGLE == type) {
                object.put("peerUid", peerUid);
            } else if (ConversationType.CONV_TYPE_GROUP == type) {
                object.put("joinTime", joinTime);
                object.put("ownerUid", ownerUid);
                object.put("title", title);
                object.put("icon", icon);
                object.put("memberCount", memberCount);
                object.put("memberLimit", memberLimit);
                object.put("silenceAll", silenceAll);
                object.put("silencedStatus", silencedStatus.getValue());
                object.put("silencedEndTime", silencedEndTime);
                // The admins key is left out when the list is null or empty, rather than written
                // as an empty array.
                if (admins != null && admins.size() > 0) {
                    JSONArray adminArray = new JSONArray();
                    for (String adminUid : admins) {
                        adminArray.put(adminUid);
                    }
                    object.put("admins", adminArray);
                }
            } else {
                ImLogUtil.logError(TAG, "toJSONObject() convType:" + type);
            }
            object.put("createTs", createTs);
            object.put("modifyTs", modifyTs);
            object.put("topRank", topRank);
            object.put("draft", draft);
            object.put("unreadCount", unreadCount);
            object.put("isMute", isMute);
            object.put("status", status.getValue());
            // The extension map is stored as a JSON string, not as a nested JSONObject.
            object.put("extension", JsonUtil.toJsonString(extension));
            if (lastMessage != null) {
                object.put("lastMessage", lastMessage.toJson());
            }
        } catch (JSONException e) {
            ImLogUtil.logError(TAG, e.getMessage());
        }
        return object;
    }

    //////////////////////////////////////////////////
    // @ Group Interface
    //////////////////////////////////////////////////

    public void updateGroupIcon(String operUid, String cid, String iconUrl, CompletionCallback listener) {
        // The group methods act on the cid argument, not this conversation's cid field. A missing
        // group service and a bad argument both give the same error -2.
        AIMGroupService aimGroupService = imClient.groupService;
        if (aimGroupService != null && !TextUtils.isEmpty(cid) && !TextUtils.isEmpty(iconUrl)) {
            AIMGroupUpdateIcon groupUpdateIcon = new AIMGroupUpdateIcon(operUid, cid, iconUrl);
            aimGroupService.UpdateIcon(groupUpdateIcon, new CompletionCallbackWrapper(listener));
        } else {
            if (listener != null) {
                listener.onError(new ImError(-2,
                        "update group icon param error."));
            }
            ImLogUtil.logError(TAG, "update group icon param error." + ",nick:" + operUid + ",cid:" + cid + ",iconPath:" + iconUrl);
        }
    }

    public void updateGroupTitle(String operUid, String cid, String title, CompletionCallback listener) {
        AIMGroupService aimGroupService = imClient.groupService;
        if (aimGroupService != null && !TextUtils.isEmpty(cid) && !TextUtils.isEmpty(title)) {
            AIMGroupUpdateTitle groupUpdateTitle = new AIMGroupUpdateTitle(operUid, cid, title);
            aimGroupService.UpdateDefaultTitle(groupUpdateTitle, new CompletionCallbackWrapper(listener));
        } else {
            if (listener != null) {
                listener.onError(new ImError(-2,
                        "update group title param error."));
            }
            ImLogUtil.logError(TAG, "update group title param error." + ",aimGroupService:" + aimGroupService + ",nick:" + operUid + ",cid:" + cid + ",title:" + title);
        }
    }

    public void listGroupMembers(String cid, MemberListCallback listener) {
        AIMGroupService aimGroupService = imClient.groupService;
        if (aimGroupService != null && !TextUtils.isEmpty(cid)) {
            aimGroupService.ListAllMembers(cid, new MemberListCallbackWrapper(listener));
        } else {
            if (listener != null) {
                listener.onError(new ImError(-2,
                        "list group members param error."));
            }
            ImLogUtil.logError(TAG, "list group members param error." + ",cid:" + cid);
        }
    }

    /**
     * Start and count are passed through without any range check here.
     */
    public void listLocalGroupMembers(String cid, long start, long count, MemberListCallback listener) {
        AIMGroupService aimGroupService = imClient.groupService;
        if (aimGroupService != null && !TextUtils.isEmpty(cid)) {
            aimGroupService.ListLocalMembers(cid, start, count, new MemberListCallbackWrapper(listener));
        } else {
            if (listener != null) {
                listener.onError(new ImError(-2,
                        "list group members param error."));
            }
            ImLogUtil.logError(TAG, "list group members param error." + ",cid:" + cid +",startPos:"+start+",count:"+count);
        }
    }

    public void addMembers(String operUid, String cid, List<GroupMemberInfo> members, MemberListCallback listener) {
        AIMGroupService aimGroupService = imClient.groupService;
        // At least one member is required. buildJoinParam turns the operator, cid and members into
        // the SDK join request.
        if (aimGroupService != null && !TextUtils.isEmpty(cid) && members != null && 0 != members.size()) {
            aimGroupService.AddMembers(ConversationUtil.buildJoinParam(operUid, cid, members), new MemberListCallbackWrapper(listener));
        } else {
            if (listener != null) {
                listener.onError(new ImError(-2, "add members param is error"));
            }
            ImLogUtil.logError(TAG, "add members param is error" + ",aimGroupService:" + aimGroupService + ",cid:" + cid + ",members:" + members);
        }
    }

    public void removeMembers(String operUserId, String cid, List<GroupMemberInfo> members, CompletionCallback listener) {
        AIMGroupService aimGroupService = imClient.groupService;
        if (aimGroupService != null && !TextUtils.isEmpty(cid) && members != null && 0 != members.size()) {
            aimGroupService.RemoveMembers(ConversationUtil.buildKickParam(operUserId, cid, members), new CompletionCallbackWrapper(listener));
        } else {
            if (listener != null) {
                listener.onError(new ImError(-2, "remove members param error."));
            }
            // The size is computed null-safely because this branch also runs when members is null.
            int size = members == null ? 0 : members.size();
            ImLogUtil.logError(TAG, "remove members param error." + ",aimGroupService:" + aimGroupService + ",cid:" + cid + ",memberSize:" + size);
        }
    }

    public void disbandGroup(String cid, CompletionCallback listener) {
        AIMGroupService aimGroupService = imClient.groupService;
        if (aimGroupService != null && !TextUtils.isEmpty(cid)) {
            aimGroupService.Dismiss(cid, new CompletionCallbackWrapper(listener));
        } else {
            if (listener != null) {
                listener.onError(new ImError(-2, "disband group param is null."));
            }
            ImLogUtil.logError(TAG, "disband group param is null." + ",aimGroupService:" + aimGroupService + ",cid:" + cid);
        }
    }

    public void quitGroup(String operUid, String cid, CompletionCallback listener) {
        AIMGroupService aimGroupService = imClient.groupService;
        if (aimGroupService != null && !TextUtils.isEmpty(cid)) {
            aimGroupService.Leave(new AIMGroupLeave(operUid, cid), new CompletionCallbackWrapper(listener));
        } else {
            if (listener != null) {
                listener.onError(new ImError(-2, "quit group param error."));
            }
            ImLogUtil.logError(TAG, "quit group param error." + ",aimGroupService:" + aimGroupService + ",cid:" + cid);
        }
    }

    public final void sendMessage(@NonNull MessageContent content, HashMap<String, String> extension, SendCallback listener, String subTag) {
        if (imClient.msgService != null) {
            // The message is addressed by both the peer user id and this cid. The extension is
            // assigned after building, so it replaces whatever buildMessage put there.
            AIMMsgSendMessage msg = MessageBuilder.buildMessage(content, IdUtil.buildUserId(peerUid), cid);
            msg.extension = extension;
            SendListenerProxy sendMessageCallback = new SendListenerProxy(listener);
            imClient.msgService.SendMessage(msg, sendMessageCallback, null);
        } else {
            if (listener != null) {
                listener.onError(new ImError(-4, "you are not login."));
            }
            ImLogUtil.logWarn(TAG, String.format("%s, you are not login.", subTag + " fail"));
        }
    }

    // Maps local message ids to remote ones; ids without a remote id go to outDeleteOnlyLocal.
    public final ArrayList<String> resolveMids(List<String> mids, Map<String, String> altMids, String action, ArrayList<String> outDeleteOnlyLocal) {
        // Ids are not deduplicated, so a repeated id that resolves appears twice in the result.
        // Null ids are skipped without logging or being added to either list.
        ArrayList<String> pickedMids = new ArrayList<>();
        if (mids != null) {
            for (String mid : mids) {
                if (mid == null) continue;
                String outMid = midCache.get(mid);
                if (TextUtils.isEmpty(outMid)) {
                    if (altMids != null) {
                        String alt = altMids.get(mid);
                        if (!TextUtils.isEmpty(alt)) outMid = alt;
                    }
                }
                // For example, an id absent from both maps gives outMid null, so it is logged and
                // then listed as local-only. An id mapped to "" gives an empty outMid, so it is
                // listed as local-only without a log.
                if (TextUtils.isEmpty(outMid)) {
                    if (outMid == null) {
                        ImLogUtil.logError(TAG, action + " warning, can't find mid for" + mid);
                    }
                    if (outDeleteOnlyLocal != null) outDeleteOnlyLocal.add(mid);
                    continue;
                }
                pickedMids.add(outMid);
            }
        }
        return pickedMids;
    }

    /**
     * Reports the draft update result and, only on success, copies the normalized draft into the
     * enclosing Conversation.
     */
    public class DraftListener extends AIMConvServiceCompleteListener {
        public CompletionCallback listener;
        public String draft;

        public DraftListener(CompletionCallback listener, String draft) {
            this.listener = listener;
            this.draft = draft;
        }

        @Override
        public void OnFailure(AIMError aimError) {
            if (listener != null) {
                listener.onError(new ImError(aimError));
            }
            ImLogUtil.logError(TAG, "SetDraft fail, " + aimError.toString());
        }

        @Override
        public void OnSuccess() {
            Conversation.this.draft = draft;
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    private static final String TAG = "IMConversation";
}
