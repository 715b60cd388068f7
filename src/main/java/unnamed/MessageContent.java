package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message's content: its type, and what of it a page script is given.
 */
public abstract class MessageContent {
    public ContentType contentType;

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public abstract void writeJson(JSONObject jsonObject) throws JSONException;
}
