package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UpdateInfo {
    public String version;
    public String url;
    public boolean forceUpdate;
    public UpdateAlert alert;
    public List<String> pictures = new ArrayList<>();

    public static class UpdateAlert {
        public String message;
        public AlertButtonText buttonText;

        public static class AlertButtonText {
            public String installText;
            public String exitText;
            public String cancelText;
        }
    }

    /**
     * Missing strings become "" and a missing forceUpdate becomes false. alert and buttonText stay
     * null when absent.
     */
    public static UpdateInfo fromJson(JSONObject data) {
        UpdateInfo info = new UpdateInfo();
        info.version = data.optString("version");
        info.url = data.optString("url");
        info.forceUpdate = data.optBoolean("forceUpdate");
        JSONObject alert = data.optJSONObject("alert");
        if (alert != null) {
            info.alert = new UpdateAlert();
            info.alert.message = alert.optString("message");
            JSONObject buttons = alert.optJSONObject("buttonText");
            if (buttons != null) {
                info.alert.buttonText = new UpdateAlert.AlertButtonText();
                info.alert.buttonText.installText = buttons.optString("installText");
                info.alert.buttonText.exitText = buttons.optString("exitText");
                info.alert.buttonText.cancelText = buttons.optString("cancelText");
            }
        }
        // Pictures are read from the "members" key. A missing or non-array value leaves the list
        // empty.
        JSONArray pictures = data.optJSONArray("members");
        for (int i = 0; pictures != null && i < pictures.length(); i++) {
            info.pictures.add(pictures.optString(i));
        }
        return info;
    }
}
