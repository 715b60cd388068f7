package unnamed;

import com.alibaba.android.ark.AIMMsgTextContent;

import org.json.JSONException;
import org.json.JSONObject;

public class TextContent extends MessageContent {
    public String text;

    public TextContent(String text) {
        this.contentType = ContentType.CONTENT_TYPE_TEXT;
        this.text = text;
    }

    /**
     * A null content gives a text message with null text rather than failing.
     */
    public TextContent(AIMMsgTextContent content) {
        this(content == null ? null : content.text);
    }

    public String getText() {
        return text;
    }

    @Override
    public void writeJson(JSONObject jsonObject) throws JSONException {
        // JSONObject.put with a null value removes the key, so null text writes no "text" field.
        jsonObject.put("text", text);
    }
}
