package com.bailongma.ajx3.modules.sdk;

import android.util.LruCache;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Overlay;
import unnamed.SnapshotOverlay;

/**
 * Wraps one AMap marker. marker stays null until init returns true, so the other methods need a
 * successful init first.
 */
public class PointItem extends Overlay {
    public final AMap map;
    public final int id;
    public final LruCache<Integer, SnapshotOverlay> snapshots;
    public Marker marker;
    public double value;

    public PointItem(AMap map, int id, LruCache<Integer, SnapshotOverlay> snapshots) {
        this.map = map;
        this.id = id;
        this.snapshots = snapshots;
    }

    /**
     * Returns false and adds no marker when lat or lon is missing or the options are not valid
     * JSON.
     */
    public boolean init(String options) {
        try {
            JSONObject o = new JSONObject(options);
            if (!o.has("lat") || !o.has("lon")) {
                return false;
            }
            // Defaults: value 0, image -1 (no picture), zIndex 0.
            value = o.optDouble("value", 0);
            marker = map.addMarker(new MarkerOptions().position(new LatLng(o.getDouble("lat"), o.getDouble("lon")))
                    .icon(picture(o.optInt("image", -1))).zIndex((float) o.optDouble("zIndex", 0)));
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public final BitmapDescriptor picture(int imageId) {
        // Negative ids and ids missing from the cache give null. setImage ignores null, so the
        // current icon stays.
        SnapshotOverlay snapshot = imageId < 0 ? null : snapshots.get(imageId);
        return snapshot == null ? null : BitmapDescriptorFactory.fromBitmap(snapshot.bitmap);
    }

    public void setImage(int imageId) {
        BitmapDescriptor picture = picture(imageId);
        if (picture != null) {
            marker.setIcon(picture);
        }
    }

    /**
     * index and type are not used.
     */
    public void setLocation(double latitude, double longitude, int index, int type) {
        marker.setPosition(new LatLng(latitude, longitude));
    }

    public void setBounds(double lon1, double lat1, double lon2, double lat2, int index) {
        // Midpoint of the bounds. Example: lon 116..118 and lat 39..41 put the marker at 40, 117.
        marker.setPosition(new LatLng((lat1 + lat2) / 2, (lon1 + lon2) / 2));
    }

    public double getValue() {
        return value;
    }

    public double[] getPosition() {
        LatLng position = marker.getPosition();
        return new double[]{position.latitude, position.longitude};
    }

    public void setRotation(double degree) {
        marker.setRotateAngle((float) degree);
    }

    /** Offsets are fractions of the picture's size, turned by the degree. */
    public void setOffset(double degree, double offsetX, double offsetY) {
        // Example: degree 90, offsetX 0.1, offsetY 0 give x 0, y 0.1 and anchor (0.5, 0.9). Zero
        // offsets give (0.5, 1), the bottom centre.
        double r = Math.toRadians(degree);
        double x = offsetX * Math.cos(r) - offsetY * Math.sin(r);
        double y = offsetX * Math.sin(r) + offsetY * Math.cos(r);
        marker.setAnchor((float) (0.5 - x), (float) (1 - y));
    }

    @Override
    public void show() {
        marker.setVisible(true);
    }

    @Override
    public void hide() {
        marker.setVisible(false);
    }

    public void destroy() {
        marker.remove();
    }
}
