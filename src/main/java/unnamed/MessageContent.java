package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for message payloads: contentType picks the SDK branch in MessageBuilder, and subclasses
 * write their own JSON fields.
 */
public abstract class MessageContent {
    public ContentType contentType;

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public abstract void writeJson(JSONObject jsonObject) throws JSONException;
}
