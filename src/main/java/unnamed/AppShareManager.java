/*
 * A lazily created singleton that routes share requests and their results through one shared
 * ShareHelper. Each call first points the helper at the caller's activity and callback, so the
 * most recent caller's values are used by the helper call that follows.
 */
package unnamed;

import android.app.Activity;

public class AppShareManager {

    public static AppShareManager instance;
    public ShareHelper helper = new ShareHelper();

    /**
     * Creates the instance on the first call, under the class lock.
     */
    public static AppShareManager getInstance() {
        if (instance == null) {
            synchronized (AppShareManager.class) {
                if (instance == null) {
                    instance = new AppShareManager();
                }
            }
        }
        return instance;
    }

    public boolean isAvailable() {
        return this.helper.isAvailable();
    }

    public void share(ResultListener callback, Activity activity, String content) {
        this.helper.setActivity(activity);
        this.helper.setCallback(callback);
        this.helper.share(content);
    }

    public void handleResult(ResultListener callback, int requestCode, Activity activity) {
        // Only request code 1000 is acted on, here and in handleCancel. Other codes are ignored.
        if (requestCode == 1000) {
            this.helper.setActivity(activity);
            this.helper.setCallback(callback);
            this.helper.handleResult();
        }


    }

    public void handleCancel(ResultListener callback, int requestCode, Activity activity) {
        if (requestCode == 1000) {
            this.helper.setActivity(activity);
            this.helper.setCallback(callback);
            this.helper.handleCancel();
        }
    }


}
