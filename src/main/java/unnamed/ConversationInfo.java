package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ConversationInfo {
    public String version;
    public String url;
    public boolean forceUpdate;
    public ConversationInfoAlert alert;
    public List<String> members = new ArrayList<>();

    public static class ConversationInfoAlert {
        public String message;
        public AlertButtonText buttonText;

        public static class AlertButtonText {
            public String installText;
            public String exitText;
            public String cancelText;
        }
    }

    public static ConversationInfo fromJson(JSONObject data) {
        ConversationInfo info = new ConversationInfo();
        info.version = data.optString("version");
        info.url = data.optString("url");
        info.forceUpdate = data.optBoolean("forceUpdate");
        JSONObject alert = data.optJSONObject("alert");
        if (alert != null) {
            info.alert = new ConversationInfoAlert();
            info.alert.message = alert.optString("message");
            JSONObject buttons = alert.optJSONObject("buttonText");
            if (buttons != null) {
                info.alert.buttonText = new ConversationInfoAlert.AlertButtonText();
                info.alert.buttonText.installText = buttons.optString("installText");
                info.alert.buttonText.exitText = buttons.optString("exitText");
                info.alert.buttonText.cancelText = buttons.optString("cancelText");
            }
        }
        JSONArray pictures = data.optJSONArray("members");
        for (int i = 0; pictures != null && i < pictures.length(); i++) {
            info.members.add(pictures.optString(i));
        }
        return info;
    }
}
