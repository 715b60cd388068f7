package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.MutableContextWrapper;
import android.os.Looper;
import android.webkit.WebView;

import com.bailongma.ajx3.Ajx3Page;
import com.bailongma.pages.webivew.page.WebViewPage;
import com.renvibex.activity.NewMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H5PageTest {

    static H5PageConfig config(String key, String title, String url) {
        H5PageConfig config = new H5PageConfig(key);
        config.setTitle(title);
        config.setContent(url);
        return config;
    }

    @Test
    public void anH5PageOpensWithItsConfigInAPooledWebViewAndAnswersItsOpener() {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        // Idling lets startup fill the WebView pool before its size is read.
        shadowOf(Looper.getMainLooper()).idle();
        int pooled = WebViewPool.getPool().size();
        assertTrue(pooled > 0);
        PageArguments args = new PageArguments();
        args.putString("url", "path://passenger/src/home.page.js");
        Ajx3Page home = (Ajx3Page) PageStackManager.start(null, Ajx3Page.class, args, -1);

        ServiceLocator.getService(H5PageNavigator.class).openH5PageForResult(home, config("help", "Help", "https://help.bridarel.com/faq"), 7);
        PageAnimationTest.play();
        WebViewPage page = (WebViewPage) PageStackManager.getCurrentPage();
        assertEquals("Help", page.titleView.getText().toString());
        assertEquals("https://help.bridarel.com/faq", shadowOf(page.webView).getLastLoadedUrl());
        // Opening the page takes exactly one WebView from the pool.
        assertEquals(pooled - 1, WebViewPool.getPool().size());
        // The pooled WebView's context wrapper is rebound to this activity.
        assertSame(activity, ((MutableContextWrapper) page.webView.getContext()).getBaseContext());

        PageArguments answer = new PageArguments();
        answer.putString("read", "yes");
        page.finishWith(PageState.PageOption.OK, answer);
        assertSame(home, PageStackManager.getCurrentPage());
        // OK reaches the opener as result code 1, along with the answer's arguments.
        assertEquals(1, home.backResultCode);
        assertEquals("yes", home.backResultParams.getString("read"));
    }

    @Test
    public void onlyWebLinksLoadAndOtherSchemesAreHandedOn() {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        WebView webView = new WebView(activity);
        assertFalse(ServiceHolder.isBlocked("https://help.bridarel.com/faq"));
        // File and javascript schemes are blocked even when no whitelist is set.
        assertTrue(ServiceHolder.isBlocked("file:///data/data/com.bridarel.passenger/shared_prefs/a.xml"));
        assertTrue(ServiceHolder.isBlocked("javascript:alert(1)"));
        // False means the WebView loads the link itself; true means the link is handed on
        // elsewhere.
        assertFalse(ServiceHolder.interceptUrl(webView, "http://help.bridarel.com/"));
        assertTrue(ServiceHolder.interceptUrl(webView, "tel:10086"));

        // With the switch on, a host must be a listed domain or one of its subdomains. Spaces
        // after commas do not matter.
        CloudConfig.INSTANCE.syncAjxCloudConfig("native", "{\"webUrlWhite\":{\"sw\":true,\"list\":\"bridarel.com, pay.example.org\"}}");
        assertFalse(ServiceHolder.isBlocked("https://help.bridarel.com/faq"));
        assertFalse(ServiceHolder.isBlocked("https://pay.example.org/"));
        // A host that only ends with a listed name's letters is not a subdomain of it.
        assertTrue(ServiceHolder.isBlocked("https://evilbridarel.com/"));
        // Listing a subdomain does not admit its parent domain.
        assertTrue(ServiceHolder.isBlocked("https://example.org/"));
        // With the switch off, the list is ignored and nothing on the web is blocked by it.
        CloudConfig.INSTANCE.syncAjxCloudConfig("native", "{\"webUrlWhite\":{\"sw\":false,\"list\":\"bridarel.com\"}}");
        assertFalse(ServiceHolder.isBlocked("https://example.org/"));
    }
}
