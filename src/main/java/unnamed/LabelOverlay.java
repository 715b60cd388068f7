package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows text labels as map markers that are created hidden and shown or hidden together.
 */
public class LabelOverlay extends Overlay {
    public final AMap map;
    public final List<Marker> markers = new ArrayList<>();

    /**
     * id is not kept.
     */
    public LabelOverlay(AMap map, int id) {
        this.map = map;
    }

    public void init(String options) {
        try {
            // Expects {"points":[{"lat":..,"lon":..,"text":..}]}; if "points" is missing, nothing
            // is added.
            JSONArray points = new JSONObject(options).optJSONArray("points");
            for (int i = 0; points != null && i < points.length(); i++) {
                // A point without lat or lon ends the loop, but markers added before it stay.
                JSONObject point = points.getJSONObject(i);
                Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(point.getDouble("lat"), point.getDouble("lon"))));
                marker.setTitle(point.optString("text"));
                // New markers stay hidden until show() is called.
                marker.setVisible(false);
                markers.add(marker);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public LatLng[] getPoints() {
        // Positions come back in the order the points were given.
        LatLng[] points = new LatLng[markers.size()];
        for (int i = 0; i < points.length; i++) {
            points[i] = markers.get(i).getPosition();
        }
        return points;
    }

    @Override
    public void show() {
        for (Marker marker : markers) {
            marker.setVisible(true);
        }
    }

    @Override
    public void hide() {
        for (Marker marker : markers) {
            marker.setVisible(false);
        }
    }

    public void destroy() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Cleared so a later show, hide or destroy does not touch removed markers.
        markers.clear();
    }
}
