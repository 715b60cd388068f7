package unnamed;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;

import com.autonavi.amap.app.AMapAppGlobal;
import com.bailongma.widget.webview.inner.SafeWebView;

import java.util.Stack;

/**
 * Pool of prepared SafeWebView instances.
 */
public class WebViewPool {
    /**
     * Filled to at most four views by prewarmWebViews.
     */
    public static final Stack<SafeWebView> webViewPool = new Stack<SafeWebView>();

    /**
     * get the pool
     *
     * @return the stack holding pooled webviews
     */
    public static Stack getPool() {
        return webViewPool;
    }

    /**
     * create a new webview
     *
     * @param context
     * @return
     */
    public static SafeWebView obtainWebView(Context context) {
        return createWebView(context);
    }


    /**
     * get one webview by pop stack, null if stack is empty
     *
     * @param context
     * @return
     */
    public static SafeWebView popWebView(Context context) {
        if (webViewPool.isEmpty()) {
            return null;
        } else {
            SafeWebView webView = webViewPool.pop();
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
            return webView;
        }
    }


    /**
     * create one webview for the pool in idle state
     */
    public static void prewarmWebViews() {
        // Runs when this thread's queue next goes idle. Returning false removes the handler, so
        // each call adds at most one view.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {

                if (getPool().size() < 4) {
                    getPool().push(obtainWebView(new MutableContextWrapper(AMapAppGlobal.getApplication())));
                }

                return false;
            }
        });
    }


    public static SafeWebView createWebView(Context context) {
        return new SafeWebView(context);
    }

}
