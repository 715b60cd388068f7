package unnamed;

import android.graphics.Bitmap;

/**
 * What a share sends.
 */
public class ShareEntity {

    /**
     * A link's URL, title and text, and its thumbnail (a URL or a picture).
     */
    public static class ShareParams {
        public String url;
        public String title;
        public String content;
        public String thumbUrl;
        public Bitmap bitmap;
    }
}
