package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/**
 * A picture the page gives the map bridge for its points and popups: an image file of the page, or a picture
 * of one of the page's nodes.
 */
public class SnapshotOverlay {
    public final String path;
    public Bitmap bitmap;

    public SnapshotOverlay(String path, boolean scaleIsOne, int id) {
        this.path = path;
    }

    /**
     * Loads the image file, if the picture has one.
     *
     * @param javaImpl the page's loader of the picture (the image comes from the path either way)
     * @return false if the file can't be read
     */
    public boolean load(String javaImpl) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        bitmap = BitmapLoader.load(AppContext.getContext(), path);
        return bitmap != null;
    }

    public void setBitmap(IAjxContext context, Bitmap snapshot) {
        bitmap = snapshot;
    }

    public void destroy() {
        bitmap = null;
    }
}
