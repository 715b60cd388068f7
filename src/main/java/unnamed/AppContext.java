package unnamed;

import android.app.Activity;
import android.content.Context;

import com.autonavi.amap.app.AMapAppGlobal;

import java.lang.ref.WeakReference;

public class AppContext {
    /**
     * Held weakly so the activity can be collected after it is destroyed. Until then getActivity
     * returns it, even after onDestroy.
     */
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    public static void setActivity(Activity host) {
        activity = new WeakReference<>(host);
    }

    public static Activity getActivity() {
        return activity.get();
    }

    public static Context getContext() {
        Activity host = activity.get();
        // Falls back to the application once the activity is gone, so callers always get a
        // non-null context.
        return host != null ? host : AMapAppGlobal.getApplication();
    }
}
