package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.renvibex.activity.NewMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import pl.droidsonroids.gif.GifDrawable;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {

    /** Writes a w x h picture in the given format ("png", "gif") to a file of the app's cache. */
    static Uri picture(android.content.Context context, String name, String format, int w, int h) throws Exception {
        File file = new File(context.getCacheDir(), name);
        // The picture's pixels are never set; only its size and format matter to the tests.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), format, file);
        return Uri.fromFile(file);
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about 10 s in all. The main looper is idled each
     * round so posted loader callbacks can run. The final assert fails the test if the condition
     * never holds.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /**
     * Throws ClassCastException if the view holds a GifDrawable, a placeholder or nothing.
     */
    static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void loadsPicturesIntoImageViewsSizedAndCropped() throws Exception {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        ImageLoader loader = new GlideImageLoader();
        Uri png = picture(activity, "a.png", "png", 200, 100);
        ImageView whole = new ImageView(activity);
        ImageView fitted = new ImageView(activity);
        ImageView cropped = new ImageView(activity);
        ColorDrawable placeholder = new ColorDrawable(0xFF00FF00);
        loader.loadUri(activity, whole, png);
        loader.loadResized(activity, 50, 50, fitted, png);
        loader.loadPlaceholderCropped(activity, 40, placeholder, cropped, png);
        // The placeholder is set during the call, before any decoding finishes.
        assertSame(placeholder, cropped.getDrawable());
        // The cropped view is never null while loading, so its end is detected by the placeholder
        // being replaced.
        await(() -> whole.getDrawable() != null && fitted.getDrawable() != null && cropped.getDrawable() != placeholder);
        assertEquals(200, bitmapOf(whole).getWidth());
        assertEquals(100, bitmapOf(whole).getHeight());
        // Fitting keeps the aspect ratio: 200 x 100 scaled by 1/4 gives 50 x 25 inside the 50 x 50
        // box.
        assertEquals(50, bitmapOf(fitted).getWidth());
        assertEquals(25, bitmapOf(fitted).getHeight());
        // Cropping gives a 40 x 40 square whatever the source shape.
        assertEquals(40, bitmapOf(cropped).getWidth());
        assertEquals(40, bitmapOf(cropped).getHeight());
    }

    @Test
    public void gifsBecomeGifDrawablesAndAGifRequestForAPictureFails() throws Exception {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        ImageLoader loader = new GlideImageLoader();
        ImageView gif = new ImageView(activity);
        ImageView notGif = new ImageView(activity);
        loader.loadGifResized(activity, 30, 30, gif, picture(activity, "b.gif", "gif", 30, 30));
        loader.loadGifResized(activity, 30, 30, notGif, picture(activity, "c.png", "png", 30, 30));
        await(() -> gif.getDrawable() != null);
        assertTrue(gif.getDrawable() instanceof GifDrawable);
        // A GIF request for a PNG leaves the view empty. It is checked only after the GIF has
        // loaded, with no wait of its own.
        assertEquals(null, notGif.getDrawable());
    }
}
