/*
 * Opens the web view page with an H5 config passed under the "h5_config" argument key, starting
 * from a given page or from the current top of the page stack. Both methods drop the request when
 * the config is null. After the page starts, the top activity is told a page opened, but only when
 * it is a NaviActivity.
 */
package unnamed;

import android.app.Activity;

import com.autonavi.amap.app.AMapAppGlobal;
import com.bailongma.pages.webivew.page.WebViewPage;

public class H5PageOpener extends AbstractPageNavigator implements H5PageNavigator {

    @Override
    public void openH5Page(Page from, H5PageConfig requestParams) {
        if (requestParams == null) {
            return;
        }
        PageArguments pageArguments = new PageArguments();
        pageArguments.putObject("h5_config", requestParams);
        // With no source page, the current page starts the web view without a result; with a
        // source page, the request code is fixed at 99. If the page stack is empty, nothing opens
        // and the activity is not notified.
        if (from == null) {
            Page page = PageStackManager.getCurrentPage();
            if (page == null) return;
            page.startPage(WebViewPage.class, pageArguments);
        } else {
            from.startPageForResult(WebViewPage.class, pageArguments, 99);
        }
        Activity topPage = AMapAppGlobal.getTopActivity();
        if (topPage instanceof NaviActivity) {
            ((NaviActivity) topPage).onPageOpened();
        }
    }

    @Override
    public void openH5PageForResult(Page from, H5PageConfig requestParams, int requestCode) {
        // Unlike openH5Page, a null source page is rejected here, because a result needs a caller
        // page to return to.
        if (from == null) return;
        if (requestParams == null) return;
        PageArguments pageArguments = new PageArguments();
        pageArguments.putObject("h5_config", requestParams);
        from.startPageForResult(WebViewPage.class, pageArguments, requestCode);
        Activity topPage = AMapAppGlobal.getTopActivity();
        if (topPage instanceof NaviActivity) {
            ((NaviActivity) topPage).onPageOpened();
        }
    }
}
