// Stands in for the Ajx3 engine's Picasso fork's LruCache: bitmaps sized in bytes.
package com.autonavi.minimap.ajx3.loader.picasso;

import android.graphics.Bitmap;

public class LruCache<K, V> extends android.util.LruCache<K, V> {

    public LruCache(int maxSize) {
        super(Math.max(maxSize, 1));
    }

    @Override
    protected int sizeOf(K key, V value) {
        return value instanceof Bitmap ? ((Bitmap) value).getByteCount() : 1;
    }

    public void clear() {
        evictAll();
    }
}
