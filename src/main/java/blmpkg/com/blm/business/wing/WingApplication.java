package blmpkg.com.blm.business.wing;

import android.app.Application;
import android.content.Context;

public class WingApplication extends Application {

    public static boolean startAPP;
    /**
     * Set in onCreate. getApplication and getContext return null until then.
     */
    private static Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }
}
