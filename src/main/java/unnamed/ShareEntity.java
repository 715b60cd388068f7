package unnamed;

import android.graphics.Bitmap;

/**
 * Plain share parameters. Any field may be left null.
 */
public class ShareEntity {

    public static class ShareParams {
        public String url;
        public String title;
        public String content;
        public String thumbUrl;
        public Bitmap bitmap;
    }
}
