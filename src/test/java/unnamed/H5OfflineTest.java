package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.bailongma.pages.webivew.page.WebViewPage;
import com.bridarel.server.ApiServer;
import com.renvibex.activity.NewMapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class H5OfflineTest {
    static final String PAGE = "https://h5.bridarel.com/help/index.html";
    private ApiServer server;

    @Before
    public void freshInstall() throws Exception {
        // Cleared before start so a port value left by another test class does not carry into this
        // server.
        System.clearProperty("passenger.api.port");
        server = ApiServer.start();
        AppInfo.resetState();
        H5OutlineManager.executor.submit(() -> { }).get();   // an earlier start's install is done
        // Every place an earlier test's package could survive is emptied, so each test starts as a
        // fresh install.
        H5OutlineManager.getPendingTasks().clear();
        H5OutlineManager.getRouterPaths().clear();
        FileHelper.deleteDirectory(H5OutlineManager.getCacheDir());
        H5OutlineManager.getCacheDir().mkdirs();
        // The stored mark is keyed by the current version code, so only this build's key needs
        // removing.
        H5OutlineManager.prefs.removeKey("version_code_key_" + AppVersion.getVersionCode());
        H5SourceStore.prefs().removeKey(H5SourceStore.KEY);
    }

    @After
    public void stop() {
        server.stop();
        new AppPreferences(AppPreferences.PrefFile.APP_Cloud_Config).removeKey("ajx_cloud_nativeCloud");
    }

    /** What the H5 page's WebView gets for a request of the page at a route. */
    static String served(String route, String resource) throws Exception {
        PageArguments args = new PageArguments();
        H5PageConfig config = new H5PageConfig("help");
        config.setContent(PAGE + route);
        args.putObject("h5_config", config);
        PageStackManager.start(null, WebViewPage.class, args, -1);
        PageAnimationTest.play();
        WebViewPage page = (WebViewPage) PageStackManager.getCurrentPage();
        WebResourceResponse response = shadowOf(page.webView).getWebViewClient().shouldInterceptRequest(page.webView, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(resource);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        });
        // The page is finished before the body is read, so the response must stay readable after
        // its page is gone.
        page.finish();
        if (response == null) {
            return null;
        }
        // Every intercepted response has to carry the wildcard CORS header.
        assertEquals("*", response.getResponseHeaders().get("access-control-allow-origin"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = response.getData()) {
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toString("UTF-8");
    }

    @Test
    public void theShippedPackagesPageReachesTheWebViewFromTheCache() throws Exception {
        Robolectric.buildActivity(NewMapActivity.class).setup();
        // Installing runs off the main thread, so wait until the route is registered before
        // serving.
        ImageLoadingTest.await(() -> H5OutlineManager.isInRouter(PAGE + "#/faq"));
        assertTrue(served("#/faq", PAGE).contains("Help 1.0.0"));
        // A file missing from the package and an unregistered route both fall through to null.
        assertNull(served("#/faq", "https://h5.bridarel.com/help/missing.js"));
        assertNull(served("#/contact", PAGE));
        assertEquals("1.0.0", H5SourceStore.getInstance().findByUrl(PAGE).getVersion());
    }

    @Test
    public void aNewerPackageOnTheServerIsTakenAndServed() throws Exception {
        CloudConfig.INSTANCE.syncAjxCloudConfig("native", "{\"COMMON\":{\"h5OffLineEnable\":1}}");
        Robolectric.buildActivity(NewMapActivity.class).setup();
        ImageLoadingTest.await(() -> H5OutlineManager.isInRouter(PAGE + "#/faq"));
        // Five seconds of main-looper time let any delayed work posted at startup run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The route is registered with a trailing slash, yet a request with a query string still
        // matches it.
        ImageLoadingTest.await(() -> H5OutlineManager.isInRouter(PAGE + "#/contact/"));
        assertTrue(served("#/contact?from=home", PAGE).contains("Help 1.1.0"));
        assertEquals("1.1.0", H5SourceStore.getInstance().findByUrl(PAGE).getVersion());
    }

    @Test
    public void newerVersionsCompareByTheirNumbers() {
        // Segments compare as numbers, so 10 beats 9; a missing segment or an empty version ranks
        // lower.
        assertTrue(H5OutlineManager.compareVersions("1.10.0", "1.9.0") > 0);
        assertTrue(H5OutlineManager.compareVersions("1.0", "1.0.1") < 0);
        assertEquals(0, H5OutlineManager.compareVersions("2.0.0", "2.0.0"));
        assertTrue(H5OutlineManager.compareVersions("1.0.0", "") > 0);
        assertTrue(H5OutlineManager.compareVersions("1.0.0b", "1.0.0a") > 0);
    }
}
