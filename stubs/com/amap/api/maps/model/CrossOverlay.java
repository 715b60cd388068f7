// Stands in for AMap's CrossOverlay: in image mode its data is decoded as a picture for the listener (error 1 if not).
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;

public class CrossOverlay extends BaseOverlay {

    public interface GenerateCrossImageListener {
        void onGenerateComplete(Bitmap bitmap, int errorCode);
    }

    private final AMap map;
    public final CrossOverlayOptions options;
    public boolean imageMode;
    private GenerateCrossImageListener listener;

    public CrossOverlay(AMap map, CrossOverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public void setImageMode(boolean imageMode) {
        this.imageMode = imageMode;
    }

    public void setGenerateCrossImageListener(GenerateCrossImageListener listener) {
        this.listener = listener;
    }

    public void setData(byte[] data) {
        if (!imageMode || listener == null) {
            return;
        }
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        listener.onGenerateComplete(bitmap, bitmap == null ? 1 : 0);
    }

    @Override
    public void remove() {
        map.crossOverlays.remove(this);
    }
}
