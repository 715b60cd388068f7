package unnamed;

import android.graphics.Bitmap;

import com.amap.api.maps.model.LatLng;

/**
 * Fields are final and set once. left, top, right and bottom are stored exactly as given.
 */
public class RouteDrawParams {
    public final boolean needLine;
    public final LatLng start;
    public final LatLng end;
    public final Bitmap startIcon;
    public final Bitmap endIcon;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public RouteDrawParams(boolean needLine, long startTime, LatLng start, LatLng end, Bitmap startIcon, Bitmap endIcon,
                           int left, int top, int right, int bottom) {
        this.needLine = needLine;
        this.start = start;
        this.end = end;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
