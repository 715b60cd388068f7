// Stands in for the Ajx3 engine's ImageCache: loads a picture (URL, or path relative to the page script) via Picasso.
package com.autonavi.minimap.ajx3.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.loader.ImageCallback;
import com.autonavi.minimap.ajx3.loader.picasso.Picasso;
import com.autonavi.minimap.ajx3.loader.picasso.Target;
import com.autonavi.minimap.ajx3.util.PathUtils;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

public class ImageCache {
    private static ImageCache instance;
    private final Picasso picasso;

    private ImageCache(Context context) {
        picasso = new Picasso.Builder(context).build();
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    public void preLoad(IAjxContext pageContext, String url, final ImageCallback callback) {
        String path = PathUtils.preProcessUrl(url);
        Uri uri = Uri.parse(path);
        if (TextUtils.isEmpty(uri.getScheme())) {
            String jsPath = pageContext == null ? null : pageContext.getJsPath();
            if (!TextUtils.isEmpty(jsPath)) {
                path = PathUtils.processPath(jsPath.substring(0, jsPath.lastIndexOf('/') + 1), path);
            }
            uri = Uri.fromFile(new File(path));
        }
        picasso.load(uri).into(new Target() {
            public void onPrepareLoad(Drawable placeHolder) {
                callback.onPrepareLoad(placeHolder);
            }

            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                callback.onBitmapLoaded(bitmap);
            }

            public void onGifDrawableLoaded(GifDrawable gif, Picasso.LoadedFrom from) {
                callback.onGifLoaded(gif);
            }

            public void onBitmapFailed(Drawable errorDrawable) {
                callback.onBitmapFailed(errorDrawable);
            }
        });
    }
}
