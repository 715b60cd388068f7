package unnamed;

import android.util.LruCache;

import com.amap.api.maps.AMap;
import com.bailongma.ajx3.modules.sdk.PointItem;

/**
 * A point item whose update only swaps the image and which has no children.
 */
public class PopupOverlay extends PointItem {

    public PopupOverlay(AMap map, int id, LruCache<Integer, SnapshotOverlay> snapshots) {
        super(map, id, snapshots);
    }

    public void update(int data) {
        setImage(data);
    }

    public Overlay findChild(int id) {
        return null;
    }
}
