package unnamed;

import com.alibaba.android.ark.AIMMsgImageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds an image message's local path; the content type is fixed to image in the main constructor.
 */
public class ImageContent extends MessageContent {
    public String localPath;

    public ImageContent(String localPath) {
        this.contentType = ContentType.CONTENT_TYPE_IMAGE;
        this.localPath = localPath;
    }

    /**
     * A null SDK content gives an image with a null local path instead of throwing.
     */
    public ImageContent(AIMMsgImageContent content) {
        this(content == null ? null : content.localPath);
    }

    public String getLocalPath() {
        return localPath;
    }

    @Override
    public void writeJson(JSONObject jsonObject) throws JSONException {
        // With a null localPath the key is left out, since JSONObject.put with null removes the
        // mapping.
        jsonObject.put("localPath", localPath);
    }
}
