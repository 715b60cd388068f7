/*
 * Decides whether a URL names the page a delegate already shows. For URLs that start with
 * SchemeUrls.ajxPrefix, the rest is split on '&' and the path= and pageid= values are pulled out.
 * Each non-empty value is URL-decoded. PageNavigationUtils.isSamePage then compares them with the
 * delegate.
 */
package unnamed;

import android.text.TextUtils;

import java.net.URLDecoder;

public class PagePathSchemeHandler implements UrlHandler {
    @Override
    public boolean matches(String url, Page delegate) {
        if (delegate == null || TextUtils.isEmpty(url)) {
            return false;
        }

        String path = null;
        String pageid = null;
        String ajxPrefix = SchemeUrls.ajxPrefix;
        // Any other URL, or one that is only the prefix, leaves both values null, and they are
        // still passed to isSamePage.
        if (url.startsWith(ajxPrefix) && (url.length() > ajxPrefix.length())) {
                String paramstr = url.substring(ajxPrefix.length());
                if (paramstr == null) {
                    return false;
                }
                String[] params = paramstr.split("&");
                if ((params == null) || (params.length <= 0)) {
                    return false;
                }
                // A later duplicate overwrites an earlier one, so "path=a&path=b" yields "b". The
                // offsets 5 and 7 are the lengths of "path=" and "pageid=".
                for (String param : params) {
                    if (param.startsWith("path=")) {
                        path = param.substring(5);
                    } else if (param.startsWith("pageid=")) {
                        pageid = param.substring(7);
                    }
                }
            }

        // A malformed percent escape makes decode throw IllegalArgumentException, which is
        // reported as no match.
        try {
            return PageNavigationUtils.isSamePage(delegate, !TextUtils.isEmpty(path) ? URLDecoder.decode(path) : path,
                    !TextUtils.isEmpty(pageid) ? URLDecoder.decode(pageid) : pageid);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
