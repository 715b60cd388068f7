package unnamed;

import android.view.View;

import com.autonavi.amap.app.AMapAppGlobal;

public class ResourceUtil {

    public static String getString(int resId) {
        return AMapAppGlobal.getApplication().getString(resId);
    }

    /**
     * EXACTLY specs force the given size regardless of layout params. The view is then placed at
     * 0,0.
     */
    public static void layoutView(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
