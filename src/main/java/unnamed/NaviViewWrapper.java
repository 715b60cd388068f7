package unnamed;

import com.amap.api.maps.AMap;

/**
 * The map view of the activity that holds the pages, with its map.
 */
public class NaviViewWrapper {
    public final AMap map;

    public NaviViewWrapper(AMap map) {
        this.map = map;
    }

    public AMap getMap() {
        return map;
    }
}
