package unnamed;

import android.content.Context;

/**
 * Sizes of what is drawn on the map.
 */
public class CameraHelper {

    /**
     * @return dips in pixels at the context's density
     */
    public static float toPixel(Context context, int dip) {
        return ViewUtil.dpToPx(dip, context);
    }
}
