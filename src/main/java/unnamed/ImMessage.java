package unnamed;

import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgContent;
import com.autonavi.common.json.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class ImMessage {
    public String cid;
    public String localId;
    public String mid;
    public String senderUid;
    public long createTs;
    public boolean isRecall;
    public MessageContent content;
    public HashMap<String, String> extension;
    public HashMap<String, String> localExtension;

    public ImMessage(AIMMessage message) {
        cid = message.cid;
        localId = message.localid;
        mid = message.mid;
        senderUid = message.sender == null ? "" : message.sender.uid;
        createTs = message.createdAt;
        isRecall = message.isRecall;
        extension = message.extension;
        localExtension = message.localExtension;
        AIMMsgContent aimContent = message.content;
        if (aimContent != null && aimContent.contentType != null) {
            switch (aimContent.contentType) {
                case CONTENT_TYPE_TEXT:
                    content = new TextContent(aimContent.textContent);
                    break;
                case CONTENT_TYPE_IMAGE:
                    content = new ImageContent(aimContent.imageContent);
                    break;
                case CONTENT_TYPE_AUDIO:
                    content = new AudioMessageContent(aimContent.audioContent);
                    break;
                case CONTENT_TYPE_GEO:
                    content = new GeoContent(aimContent.geoContent);
                    break;
                default:
                    content = new CustomContent(aimContent.customContent);
                    break;
            }
        }
    }

    public String getMid() {
        return mid;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("conversationId", cid);
            object.put("localId", localId);
            object.put("messageId", mid);
            object.put("senderUid", senderUid);
            object.put("createTs", createTs);
            object.put("isRecall", isRecall);
            object.put("extension", JsonUtil.toJsonString(extension));
            object.put("localExtension", JsonUtil.toJsonString(localExtension));
            if (content != null) {
                JSONObject contentObject = new JSONObject();
                content.writeJson(contentObject);
                object.put("contentType", content.contentType.getValue());
                object.put("content", contentObject);
            }
        } catch (JSONException e) {
            ImLogUtil.logError("IMMessage", e.getMessage());
        }
        return object;
    }
}
