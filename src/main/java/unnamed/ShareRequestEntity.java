package unnamed;

import android.graphics.Bitmap;

/**
 * A page's share request.
 */
public class ShareRequestEntity {

    /**
     * The link and its thumbnail, the channel (shareType), a flag and extras.
     */
    public static class ShareRequest {
        public boolean flag;
        public String content;
        public String url;
        public String title;
        public String thumbUrl;
        public String shareType;
        public Bitmap bitmap;
        public Extra extra;

        public static class Extra {
        }
    }
}
