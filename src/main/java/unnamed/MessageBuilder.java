package unnamed;

import com.alibaba.android.ark.AIMMsgAudioContent;
import com.alibaba.android.ark.AIMMsgAudioType;
import com.alibaba.android.ark.AIMMsgContent;
import com.alibaba.android.ark.AIMMsgContentType;
import com.alibaba.android.ark.AIMMsgCustomContent;
import com.alibaba.android.ark.AIMMsgGeoContent;
import com.alibaba.android.ark.AIMMsgImageContent;
import com.alibaba.android.ark.AIMMsgSendMessage;
import com.alibaba.android.ark.AIMMsgTextContent;
import com.alibaba.android.ark.AIMUserId;

import java.util.ArrayList;
import java.util.Collections;

public class MessageBuilder {

    /**
     * Builds a send message with exactly one receiver from app-level content.
     */
    public static AIMMsgSendMessage buildMessage(MessageContent content, AIMUserId receiver, String cid) {
        AIMMsgContent aimContent = new AIMMsgContent();
        // ContentType and AIMMsgContentType must share constant names; an unmatched name throws
        // IllegalArgumentException, and a null type throws NullPointerException.
        aimContent.contentType = AIMMsgContentType.valueOf(content.contentType.name());
        switch (content.contentType) {
            case CONTENT_TYPE_TEXT:
                // Each branch casts, so content whose contentType disagrees with its class throws
                // ClassCastException.
                aimContent.textContent = new AIMMsgTextContent(((TextContent) content).getText());
                break;
            case CONTENT_TYPE_IMAGE:
                aimContent.imageContent = new AIMMsgImageContent(((ImageContent) content).getLocalPath());
                break;
            case CONTENT_TYPE_GEO:
                GeoContent geo = (GeoContent) content;
                aimContent.geoContent = new AIMMsgGeoContent(geo.getLocalPath(), geo.latitude, geo.longitude);
                break;
            case CONTENT_TYPE_AUDIO:
                AudioMessageContent audio = (AudioMessageContent) content;
                aimContent.audioContent = new AIMMsgAudioContent();
                aimContent.audioContent.localPath = audio.getLocalPath();
                aimContent.audioContent.mimeType = audio.getMimeType();
                aimContent.audioContent.url = audio.url;
                aimContent.audioContent.duration = audio.getDuration();
                // The audio type enum follows the same name-matching rule.
                aimContent.audioContent.audioType = AIMMsgAudioType.valueOf(audio.getAudioType().name());
                break;
            // Every other content type is treated as CustomContent.
            default:
                CustomContent custom = (CustomContent) content;
                aimContent.customContent = new AIMMsgCustomContent();
                aimContent.customContent.type = custom.getSubType();
                aimContent.customContent.binaryData = custom.getBinaryData();
                aimContent.customContent.title = custom.getTitle();
                aimContent.customContent.summary = custom.getSummary();
                break;
        }
        AIMMsgSendMessage message = new AIMMsgSendMessage();
        message.cid = cid;
        message.content = aimContent;
        // singletonList cannot be changed, so it is copied into a mutable ArrayList holding the
        // one receiver.
        message.receivers = new ArrayList<>(Collections.singletonList(receiver));
        return message;
    }
}
