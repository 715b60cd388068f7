package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.autonavi.minimap.ajx3.context.IAjxContext;

public class SnapshotOverlay {
    public final String path;
    public Bitmap bitmap;

    public SnapshotOverlay(String path, boolean scaleIsOne, int id) {
        this.path = path;
    }

    /**
     * An empty path counts as success with no bitmap. Otherwise it returns false when the bitmap
     * cannot be loaded.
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
