package unnamed;

import android.graphics.Bitmap;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Plain holder with public mutable fields.
 */
public class NaviRouteRequest {
    public ArrayList<LatLng> points;
    public LatLng position;
    public LatLng anchor;
    public String title;
    public String content;
    public String iconUrl;
    public Bitmap iconBitmap;

    /**
     * Stores the given list and bitmap references without copying them, so later changes made
     * through those references show up here.
     */
    public NaviRouteRequest(ArrayList<LatLng> points, LatLng position, LatLng anchor, String title, String content,
                            String iconUrl, Bitmap iconBitmap) {
        this.points = points;
        this.position = position;
        this.anchor = anchor;
        this.title = title;
        this.content = content;
        this.iconUrl = iconUrl;
        this.iconBitmap = iconBitmap;
    }
}
