/*
 * Implements ImageLoader by building one request per call through
 * RequestManagerHolder.with(context) and loading it straight into the given ImageView. Every
 * request uses high priority. The plain loaders add fitCenter, and the resized ones also pass a
 * width and height to override. The two placeholder variants decode as a bitmap, show the
 * placeholder, request a square of dim by dim and apply centerCrop.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void loadResized(Context context, int width, int height, ImageView imageView, Uri uri) {
        // Same as loadUri, except that width and height go to override.
        RequestManagerHolder.with(context)
                .load(uri)
                .override(width, height)
                .priority(PriorityLevel.HIGH)
                .fitCenter()
                .into(imageView);

    }

    @Override
    public void loadResource(Context context, ImageView imageView, Integer resId) {
        // The resource id is boxed as an Integer and passed as is to load.
        RequestManagerHolder.with(context)
                .load(resId)
                .priority(PriorityLevel.HIGH)
                .fitCenter()
                .into(imageView);
    }

    @Override
    public void loadUri(Context context, ImageView imageView, Uri uri) {
        RequestManagerHolder.with(context)
                .load(uri)
                .priority(PriorityLevel.HIGH)
                .fitCenter()
                .into(imageView);
    }

    @Override
    public void loadGifResized(Context context, int width, int height, ImageView imageView, Uri uri) {
        // The GIF request sets no fitCenter or centerCrop, only the override size.
        RequestManagerHolder.with(context)
                .load(uri)
                .asGif()
                .override(width, height)
                .priority(PriorityLevel.HIGH)
                .into(imageView);
    }

    @Override
    public void loadUrl(Context context, ImageView imageView, String url) {
        RequestManagerHolder.with(context)
                .load(url)
                .priority(PriorityLevel.HIGH)
                .fitCenter()
                .into(imageView);
    }

    @Override
    public void loadPlaceholderCropped(Context context, int dim, Drawable placeholder, ImageView iv, Uri item) {
        // Builds exactly the same request as loadPlaceholderCenterCrop.
        RequestManagerHolder.with(context)
                .load(item)
                .asBitmap()
                .placeholder(placeholder)
                .override(dim, dim)
                .centerCrop()
                .into(iv);

    }

    @Override
    public void loadPlaceholderCenterCrop(Context context, int dim, Drawable placeholder, ImageView iv, Uri item) {
        RequestManagerHolder.with(context)
                .load(item)
                .asBitmap()
                .placeholder(placeholder)
                .override(dim, dim)
                .centerCrop()
                .into(iv);
    }
}
