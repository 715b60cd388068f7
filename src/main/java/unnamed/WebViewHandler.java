package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

public class WebViewHandler {

    /**
     * Any scheme but http or https is blocked, and so is a missing scheme. An empty whitelist lets
     * every http(s) host through. Otherwise the host must equal an entry or end in "." plus an
     * entry: "a.example.com" passes "example.com", but "badexample.com" does not.
     */
    public boolean isBlocked(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return true;
        }
        String list = CloudConfig.getWebUrlWhiteList();
        if (list.trim().isEmpty()) {
            return false;
        }
        String host = uri.getHost() == null ? "" : uri.getHost();
        for (String allowed : list.split(",")) {
            allowed = allowed.trim();
            if (!allowed.isEmpty() && (host.equals(allowed) || host.endsWith("." + allowed))) {
                return false;
            }
        }
        return true;
    }

    /**
     * http, https and scheme-less URLs stay in the WebView. Any other scheme is sent out as a VIEW
     * intent and reported as handled, even when no app can take it.
     */
    public boolean interceptUrl(WebView webView, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || "http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Lets the start work when the WebView's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(webView.getContext().getPackageManager()) != null) {
            webView.getContext().startActivity(intent);
        }
        return true;
    }
}
