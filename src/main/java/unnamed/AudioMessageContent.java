/*
 * Holds an audio message's local path, MIME type, remote URL, duration and audio type, fills them
 * from the SDK's audio content, and writes part of them to JSON.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.ark.AIMMsgAudioContent;
import com.alibaba.android.ark.AIMMsgAudioType;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioMessageContent extends MessageContent {
    public String localPath;
    public String mimeType;
    public String url;
    public long duration;
    public AudioType audioType = AudioType.AUDIO_TYPE_UNKNOWN;

    public AudioMessageContent() {
    }

    /**
     * Marks the content as audio even when the SDK object is null. In that case every field keeps
     * its default, and audioType stays unknown unless the SDK supplies a type.
     */
    public AudioMessageContent(AIMMsgAudioContent content) {
        this.contentType = ContentType.CONTENT_TYPE_AUDIO;
        if (content != null) {
            this.localPath = content.localPath;
            this.mimeType = content.mimeType;
            this.url = content.url;
            AIMMsgAudioType audioType = content.audioType;
            if (audioType != null) {
                this.audioType = AudioType.fromValue(audioType.getValue());
            }
            this.duration = content.duration;
        }
    }

    @Override
    public void writeJson(JSONObject contentObject) throws JSONException {
        contentObject.put("localPath", localPath);
        if (!TextUtils.isEmpty(url)) {
            contentObject.put("url", "im_" + url);
        }
        contentObject.put("duration", duration);
    }

    public long getDuration() {
        return duration;
    }

    public AudioType getAudioType() {
        return audioType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
