package unnamed;

import android.graphics.Bitmap;

import com.amap.api.maps.model.LatLng;

/**
 * Final fields set once: position, icon and bubble text for a marker.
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
