package unnamed;

import android.graphics.Bitmap;

/**
 * Plain request data. Extra declares no fields.
 */
public class ShareRequestEntity {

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
