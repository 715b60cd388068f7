/*
 * Forwards page starts from an activity to the page currently on top of the page stack, and offers
 * a cleanup step that closes all registered dialogs.
 */
package unnamed;

import android.app.Activity;

import com.autonavi.common.utils.Logs;
import com.bailongma.pages.fragmentcontainer.page.AbstractBasePage;

/**
 * ページ遷移を現在のページコンテナへ中継する基底クラス.
 */
public abstract class IntentDispatcher {
    public Activity activity;

    public IntentDispatcher(Activity activity) {
        this.activity = activity;
    }

    /**
     * Exceptions while dismissing dialogs are logged and not rethrown.
     */
    public void cleanup() {
        try {
            DialogRegistry.dismissAll();
        }
        catch(Exception e) {
            Logs.e("BaseIntentDispatcher", "" + e.getMessage());
        }
    }

    public final void startPage(Class<? extends AbstractBasePage> page, final PageArguments args) {
        // startPageWithRequest() のラッパーとして中継するだけ
        startPageWithRequest(page, args, -1);
    }

    /**
     * Does nothing when there is no current page. startPage passes -1 as the request code.
     */
    public final void startPageWithRequest(Class<? extends AbstractBasePage> page, final PageArguments args, int requestCode) {
        Page holder = PageStackManager.getCurrentPage();
        if (holder != null) {
            holder.startPageForResult(page, args, requestCode);
        }
    }
}
