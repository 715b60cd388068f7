package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class H5SourceStore {
    public static final String KEY = "h5_outline_sources";
    private static final H5SourceStore instance = new H5SourceStore();

    public static H5SourceStore getInstance() {
        return instance;
    }

    public static AppPreferences prefs() {
        return new AppPreferences(AppPreferences.PrefFile.SharedPreferences);
    }

    public synchronized List<H5SourceData> getAll() {
        List<H5SourceData> all = new ArrayList<>();
        try {
            JSONArray saved = new JSONArray(prefs().getString(KEY, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                all.add(fromJson(saved.getJSONObject(i)));
            }
        } catch (Exception e) {
            SdkLogger.getInstance().debug("H5SourceStore bad records", e);
        }
        return all;
    }

    public H5SourceData findByUrl(String url) {
        for (H5SourceData source : getAll()) {
            if (source.getUrl().equals(url)) {
                return source;
            }
        }
        return null;
    }

    public synchronized void remove(String url) {
        List<H5SourceData> all = getAll();
        all.remove(findByUrl(url));
        save(all);
    }

    public synchronized void updateFromJson(JSONObject j) {
        List<H5SourceData> all = getAll();
        H5SourceData source = fromJson(j);
        all.remove(source);
        all.add(source);
        save(all);
    }

    public JSONArray getParams() {
        JSONArray versions = new JSONArray();
        for (H5SourceData source : getAll()) {
            try {
                versions.put(new JSONObject().put("h5Id", source.getH5Id()).put("version", source.getVersion()));
            } catch (Exception e) {
                SdkLogger.getInstance().debug("H5SourceStore", e);
            }
        }
        return versions;
    }

    public static H5SourceData fromJson(JSONObject j) {
        return new H5SourceData(j.optString("h5Name"), j.optInt("h5Id"), j.optString("version", ""), j.optString("url"),
                j.optString("sourceUrl"), j.optString("checkCode"), j.optInt("actionCode"), j.optLong("createTime"));
    }

    public final void save(List<H5SourceData> all) {
        JSONArray saved = new JSONArray();
        for (H5SourceData source : all) {
            saved.put(source.toJson());
        }
        prefs().storeString(KEY, saved.toString());
    }
}
