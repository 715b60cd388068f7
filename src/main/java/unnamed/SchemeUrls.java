/*
 * Builds app-scheme URLs for ajx pages and maps a few native route URLs to their ajx page paths.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.autonavi.server.aos.serverkey;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面地址统一
 */
public class SchemeUrls {
    public static final String ajxPrefix = serverkey.getAppScheme() + "://ajx?";
    public static final String ajxPageIdPrefix = serverkey.getAppScheme() + "://ajx?pageid=";
    public static final String ajxPathPrefix = serverkey.getAppScheme() + "://ajx?path=";

    public static final String vehicleSelectUrl = serverkey.getAppScheme() + "://drive/vehicleSelect";
    public static final String feedbackLocationUrl = serverkey.getAppScheme() + "://feedback/location";



    private static final String qrScanUrl = serverkey.getAppScheme() + "://qrscan/mainView";

    /**
     * Filled once in the static block. Each value is the path prefix plus the URL-encoded script
     * path, so ':' and '/' in that path become %3A and %2F.
     */
    public static Map<String, String> pathMap = new HashMap<>();

    static {
        pathMap.put(vehicleSelectUrl, ajxPathPrefix + URLEncoder.encode("path://amap_lifeservice/src/car_owner/CarSelectViewController.page.js"));
        pathMap.put(feedbackLocationUrl, ajxPathPrefix + URLEncoder.encode("path://amap_lifeservice/src/feedback/FeedbackLocation.page.js"));
    }



    /**
     * Returns null for a null id or for any URL not in the map.
     */
    @Nullable
    public static String getPagePath(String pageId) {
        if (pageId == null) {
            return null;
        }
        return pathMap.get(pageId);
    }
}
