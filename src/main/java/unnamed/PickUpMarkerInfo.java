package unnamed;

import android.graphics.Bitmap;

import com.amap.api.maps.model.LatLng;

/**
 * A route's start or end marker: where, its icon and its bubble's text.
 */
public class PickUpMarkerInfo {
    public final LatLng position;
    public final Bitmap icon;
    public final String bubbleText;

    public PickUpMarkerInfo(LatLng position, Bitmap icon, String bubbleText) {
        this.position = position;
        this.icon = icon;
        this.bubbleText = bubbleText;
    }
}
