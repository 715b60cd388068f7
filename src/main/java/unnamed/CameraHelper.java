package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

import java.util.Locale;

public class CameraHelper {

    public static float toPixel(Context context, int dip) {
        return ViewUtil.dpToPx(dip, context);
    }

    /**
     * Without a last location the camera is left as it is. Otherwise the camera zooms to level 16
     * on the location, then shifts it to the middle of the padded area.
     */
    public static void update(AMap map, Context context, LocationManager location, int left, int top, int right, int bottom) {
        Location last = location.getLastLocation(true);
        if (last == null) {
            return;
        }
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(last.getLatitude(), last.getLongitude()), 16));
        // Width 1000 with paddings left 100 and right 200 gives x 550. Centring on 550 moves the
        // location from 500 to 450, the middle of 100..800.
        Point centre = new Point(map.width - (left + map.width - right) / 2, map.height - (top + map.height - bottom) / 2);
        map.moveCamera(CameraUpdateFactory.newLatLng(map.getProjection().fromScreenLocation(centre)));
    }

    public static String formatDistance(int meters) {
        // Below 1000 the value is whole metres; otherwise kilometres with one decimal, so 1500
        // gives "1.5公里".
        return meters < 1000 ? meters + "米" : String.format(Locale.CHINA, "%.1f公里", meters / 1000f);
    }

    public static String formatSegmentDistance(int meters) {
        // Under a kilometre, rounds down to tens: 987 gives "980米".
        return formatDistance(meters < 1000 ? meters / 10 * 10 : meters);
    }

    public static String formatSectionTip(int meters) {
        return meters >= 1000 ? String.format(Locale.CHINA, "%.1f", meters / 1000f) : String.valueOf(meters);
    }

    public static String formatDuration(int seconds) {
        // Rounds up to whole minutes with a minimum of 1. For example, 0 gives 1分钟, 61 gives 2分钟,
        // 3600 gives 1小时, and 3660 gives 1小时1分钟.
        int minutes = Math.max(1, (seconds + 59) / 60);
        return minutes >= 60 ? minutes / 60 + "小时" + (minutes % 60 > 0 ? minutes % 60 + "分钟" : "") : minutes + "分钟";
    }

    public static String simplifyDuration(String duration) {
        return duration.replace("分钟", "分");
    }
}
