package unnamed;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.bailongma.ajx3.modules.sdk.PointItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Map point markers with group visibility, per-point hiding, and crowding by on-screen distance.
 */
public class PointGroup extends Overlay {
    public final AMap map;
    public final Map<Integer, PointItem> items = new LinkedHashMap<>();
    public final Set<Integer> hidden = new HashSet<>();
    public final Set<Integer> crowded = new HashSet<>();
    public boolean visible = true;
    public float zIndex;
    /**
     * A value of 0 turns crowding off, since no distance is below 0.
     */
    public int minDistance; // px on screen

    public PointGroup(AMap map, int id) {
        this.map = map;
    }

    public void setOptions(String options) {
        // Invalid JSON leaves zIndex and minDistance as they were.
        try {
            JSONObject o = new JSONObject(options);
            zIndex = (float) o.optDouble("zIndex", 0);
            minDistance = o.optInt("minDistance", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addPoint(PointItem item) {
        items.put(item.id, item);
        // Layer is the group base plus the point count. The third point at base 5 gets layer 8,
        // and adding an existing id again keeps the count.
        item.marker.setZIndex(zIndex + items.size());
        apply(item);
    }

    public List<Integer> getPointIds() {
        return new ArrayList<>(items.keySet());
    }

    public int getSize() {
        return items.size();
    }

    public void setStyle(int id, int highlight, int normal, int background) {
        PointItem item = items.get(id);
        if (item != null) {
            item.setImage(normal);
        }
    }

    /**
     * Destroys the point, while removePoint only hides it. Both drop it from the group.
     */
    public boolean detachPoint(int id) {
        PointItem item = items.remove(id);
        if (item == null) {
            return false;
        }
        item.destroy();
        return true;
    }

    public void removePoint(int id) {
        PointItem item = items.remove(id);
        if (item != null) {
            item.hide();
        }
    }

    /**
     * The hidden set keeps ids even for absent points, so the setting applies when the point is
     * added later.
     */
    public void setPointHidden(int id, boolean hide) {
        if (hide) {
            hidden.add(id);
        } else {
            hidden.remove(id);
        }
        PointItem item = items.get(id);
        if (item != null) {
            apply(item);
        }
    }

    public void setLabel(int id, String options) {
        PointItem item = items.get(id);
        if (item == null) {
            return;
        }
        try {
            item.marker.setTitle(new JSONObject(options).optString("text"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the point one layer above the highest point in the group, or above the base.
     */
    public void setOrder(int id) {
        PointItem item = items.get(id);
        if (item == null) {
            return;
        }
        float top = zIndex;
        for (PointItem other : items.values()) {
            top = Math.max(top, other.marker.getZIndex());
        }
        item.marker.setZIndex(top + 1);
    }

    public Overlay findChild(int id) {
        return items.get(id);
    }

    /**
     * Points are placed from the highest layer down. A point closer than minDistance pixels to one
     * already placed is marked crowded and hidden.
     */
    public void refresh(LatLng target) {
        crowded.clear();
        List<PointItem> byLayer = new ArrayList<>(items.values());
        byLayer.sort((a, b) -> Float.compare(b.marker.getZIndex(), a.marker.getZIndex()));
        List<Point> placed = new ArrayList<>();
        for (PointItem item : byLayer) {
            if (hidden.contains(item.id)) {
                continue;
            }
            Point p = map.getProjection().toScreenLocation(item.marker.getPosition());
            for (Point q : placed) {
                if (Math.hypot(p.x - q.x, p.y - q.y) < minDistance) {
                    crowded.add(item.id);
                    break;
                }
            }
            if (!crowded.contains(item.id)) {
                placed.add(p);
            }
        }
        for (PointItem item : items.values()) {
            apply(item);
        }
    }

    /**
     * A point shows only if the group is visible and the point is neither hidden nor crowded.
     */
    public final void apply(PointItem item) {
        if (visible && !hidden.contains(item.id) && !crowded.contains(item.id)) {
            item.show();
        } else {
            item.hide();
        }
    }

    @Override
    public void show() {
        visible = true;
        for (PointItem item : items.values()) {
            apply(item);
        }
    }

    @Override
    public void hide() {
        visible = false;
        for (PointItem item : items.values()) {
            apply(item);
        }
    }

    /**
     * Clears items, but the hidden and crowded ids are kept.
     */
    public void destroy() {
        for (PointItem item : items.values()) {
            item.destroy();
        }
        items.clear();
    }
}
