package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class ConfigRepository {
    private static JSONObject configs;

    /**
     * The asset is read once. A missing or malformed file leaves an empty config, which is not
     * retried. The first key contained in path wins, so overlapping keys depend on key order.
     * Returns null when nothing matches.
     */
    public static synchronized ConfigItem getConfig(Context context, String path) {
        if (configs == null) {
            configs = new JSONObject();
            try (InputStream in = context.getAssets().open("page_config.json")) {
                configs = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (IOException | org.json.JSONException e) {
                // no configuration shipped
            }
        }
        for (java.util.Iterator<String> it = configs.keys(); it.hasNext(); ) {
            String key = it.next();
            JSONObject item = configs.optJSONObject(key);
            if (item != null && path.contains(key)) {
                ConfigItem config = new ConfigItem();
                config.name = item.optString("name");
                return config;
            }
        }
        return null;
    }
}
