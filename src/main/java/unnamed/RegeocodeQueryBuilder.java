package unnamed;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeQuery;

/**
 * A reverse-geocode query: the point, the radius (m), the kind of coordinates and of places wanted.
 */
public class RegeocodeQueryBuilder {
    private final LatLonPoint point;
    private final float radius;
    private final String latLonType;
    private String poiType;

    public RegeocodeQueryBuilder(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public void setPoiType(String poiType) {
        this.poiType = poiType;
    }

    public RegeocodeQuery build() {
        RegeocodeQuery query = new RegeocodeQuery(point, radius, latLonType);
        query.setPoiType(poiType);
        return query;
    }
}
