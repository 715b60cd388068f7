package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads images into an ImageView from a URI, a resource id or a URL. GIFs have their own resized
 * variant, and placeholders come in two crop variants.
 */
public interface ImageLoader {
    void loadResized(Context context, int width, int height, ImageView imageView, Uri uri);

    void loadResource(Context context, ImageView imageView, Integer resId);

    void loadUri(Context context, ImageView imageView, Uri uri);

    void loadGifResized(Context context, int width, int height, ImageView imageView, Uri uri);

    void loadUrl(Context context, ImageView imageView, String url);

    void loadPlaceholderCropped(Context context, int dim, Drawable placeholder, ImageView iv, Uri item);

    void loadPlaceholderCenterCrop(Context context, int dim, Drawable placeholder, ImageView iv, Uri item);
}
