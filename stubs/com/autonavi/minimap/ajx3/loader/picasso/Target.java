// Stands in for the Ajx3 engine's Picasso fork's Target.
package com.autonavi.minimap.ajx3.loader.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import pl.droidsonroids.gif.GifDrawable;

public interface Target {
    void onPrepareLoad(Drawable placeHolderDrawable);

    void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from);

    void onGifDrawableLoaded(GifDrawable gif, Picasso.LoadedFrom from);

    void onBitmapFailed(Drawable errorDrawable);
}
