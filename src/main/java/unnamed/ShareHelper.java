package unnamed;

import android.app.Activity;
import android.content.Intent;

public class ShareHelper {
    public Activity activity;
    public ResultListener callback;

    public boolean isAvailable() {
        // True when some activity accepts a plain-text send intent.
        return !AppContext.getContext().getPackageManager().queryIntentActivities(sendIntent(""), 0).isEmpty();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(ResultListener callback) {
        this.callback = callback;
    }

    public void share(String content) {
        // The outcome is delivered through handleResult or handleCancel. The request code is fixed
        // at 1000.
        activity.startActivityForResult(Intent.createChooser(sendIntent(content), null), 1000);
    }

    public void handleResult() {
        done(true);
    }

    public void handleCancel() {
        done(false);
    }

    private void done(boolean shared) {
        // The callback is cleared before it is called, so each callback set fires at most once.
        ResultListener shareUnderWay = callback;
        callback = null;
        if (shareUnderWay != null) {
            shareUnderWay.onResult(shared);
        }
    }

    private static Intent sendIntent(String content) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content);
    }
}
