/*
 * Lazily created singleton that looks up a WebViewHandler from ServiceLocator once, when
 * InstanceHolder is first used, and routes the static isBlocked and interceptUrl checks to it.
 */
package unnamed;

import android.webkit.WebView;

public class ServiceHolder {
    public WebViewHandler service = ServiceLocator.getService(WebViewHandler.class);

    public static ServiceHolder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean isBlocked(String url) {
        return getInstance().service.isBlocked(url);
    }

    public static boolean interceptUrl(WebView webView, String url) {
        return getInstance().service.interceptUrl(webView, url);
    }

    public static class InstanceHolder {
        public static ServiceHolder INSTANCE = new ServiceHolder();
    }

    public ServiceHolder() {
    }
}
