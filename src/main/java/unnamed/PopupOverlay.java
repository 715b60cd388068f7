package unnamed;

import android.util.LruCache;

import com.amap.api.maps.AMap;
import com.bailongma.ajx3.modules.sdk.PointItem;

/**
 * A page's popup on the map: a point whose picture the page swaps for another of its snapshots.
 */
public class PopupOverlay extends PointItem {

    public PopupOverlay(AMap map, int id, LruCache<Integer, SnapshotOverlay> snapshots) {
        super(map, id, snapshots);
    }

    /**
     * @param data the id of the snapshot to show now
     */
    public void update(int data) {
        setImage(data);
    }

    /**
     * A popup holds no other overlay.
     */
    public Overlay findChild(int id) {
        return null;
    }
}
