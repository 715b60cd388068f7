package unnamed;

import com.alibaba.android.ark.AIMMsgGeoContent;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoContent extends MessageContent {
    public String localPath;
    public double latitude;
    public double longitude;

    public GeoContent(String localPath, double latitude, double longitude) {
        this.contentType = ContentType.CONTENT_TYPE_GEO;
        this.localPath = localPath;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public GeoContent(AIMMsgGeoContent content) {
        this(content.picLocalPath, content.latitude, content.longitude);
    }

    public String getLocalPath() {
        return localPath;
    }

    @Override
    public void writeJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("localPath", localPath);
        jsonObject.put("latitude", latitude);
        jsonObject.put("longitude", longitude);
    }
}
