package unnamed;

import com.bailongma.ajx3.Ajx3Page;
import com.bailongma.ajx3.upgrade.QrScanPage;
import com.bailongma.pages.photograph.H5LaunchCameraAndGalleryPage;
import com.bailongma.pages.webivew.page.WebViewPage;

import java.util.HashMap;

/**
 * Maps an action name to the page class opened for it; an unknown action gives null.
 */
public class PageRegistry {
    public final HashMap<String, Class> pages = new HashMap<>();

    public PageRegistry() {
        pages.put("ajx3", Ajx3Page.class);
        pages.put("webview", WebViewPage.class);
        pages.put("qrscan", QrScanPage.class);
        pages.put("photograph", H5LaunchCameraAndGalleryPage.class);
    }

    public Class getPageClass(String action) {
        return pages.get(action);
    }
}
