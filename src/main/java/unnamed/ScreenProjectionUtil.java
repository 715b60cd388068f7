package unnamed;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

public class ScreenProjectionUtil {

    /**
     * Coordinates arrive as float, so only about seven significant digits reach the LatLng.
     */
    public static Point toScreenPoint(AMap map, float latitude, float longitude) {
        return map.getProjection().toScreenLocation(new LatLng(latitude, longitude));
    }

    public static LatLng fromScreenPoint(AMap map, int x, int y) {
        return map.getProjection().fromScreenLocation(new Point(x, y));
    }
}
