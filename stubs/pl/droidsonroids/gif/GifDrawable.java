// Stands in for android-gif-drawable's GifDrawable: shows the first frame; start/stop only keep the state.
package pl.droidsonroids.gif;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

/**
 * Extends BitmapDrawable here; the real GifDrawable extends Drawable directly.
 */
public class GifDrawable extends BitmapDrawable implements Animatable {
    private boolean running;

    public GifDrawable(byte[] bytes) throws IOException {
        super(null, BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        if (bytes.length < 6 || !new String(bytes, 0, 4, "ISO-8859-1").equals("GIF8") || getBitmap() == null) {
            throw new IOException("not a GIF");
        }
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
