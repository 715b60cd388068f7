// Stands in for the Ajx3 engine's ImageCallback.
package com.autonavi.minimap.ajx3.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import pl.droidsonroids.gif.GifDrawable;

public interface ImageCallback {
    void onPrepareLoad(Drawable placeHolder);

    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapFailed(Drawable errorDrawable);

    void onGifLoaded(GifDrawable gifDrawable);
}
