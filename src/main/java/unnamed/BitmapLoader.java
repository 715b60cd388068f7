package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.autonavi.minimap.ajx3.context.IAjxContext;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class BitmapLoader {

    /**
     * Returns null for an empty url or any open or decode failure, and never throws.
     */
    public static Bitmap load(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            InputStream in;
            if (url.startsWith("path://")) {
                in = context.getAssets().open(url.substring("path://".length()));
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                in = new URL(url).openStream();
            } else {
                Uri uri = Uri.parse(url);
                in = context.getContentResolver().openInputStream(uri.getScheme() == null ? Uri.fromFile(new File(url)) : uri);
            }
            try {
                // decodeStream returns null for data it cannot decode.
                return BitmapFactory.decodeStream(in);
            } finally {
                // The stream closes even when decoding throws.
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap loadBitmap(IAjxContext context, String path) {
        return load(context.getNativeContext(), path);
    }
}
