package unnamed;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeQuery;

public class RegeocodeQueryBuilder {
    private final RegeocodeQuery query;

    public RegeocodeQueryBuilder(LatLonPoint point, float radius, String latLonType) {
        query = new RegeocodeQuery(point, radius, latLonType);
    }

    public void setPoiType(String poiType) {
        query.setPoiType(poiType);
    }

    /**
     * Returns the same query each time, so a later setPoiType call also changes queries already
     * built.
     */
    public RegeocodeQuery build() {
        return query;
    }
}
