package unnamed;

import org.json.JSONArray;

import java.util.List;

public class MessageJsonUtil {

    public static JSONArray toJsonMessages(List<ImMessage> messages) {
        JSONArray array = new JSONArray();
        // A null list gives an empty array, not null.
        if (messages != null) {
            for (ImMessage message : messages) {
                array.put(message.toJson());
            }
        }
        return array;
    }
}
