package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bailongma.ajx3.Ajx3Page;
import com.bailongma.ajx3.upgrade.QrScanPage;
import com.renvibex.activity.NewMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PageStackTest {

    static String ajxUrl(String path, String pageId) throws Exception {
        return SchemeUrls.ajxPrefix + "path=" + URLEncoder.encode(path, "UTF-8") + (pageId == null ? "" : "&pageid=" + pageId);
    }

    static Ajx3Page open(Page from, String path, String pageId, int requestCode) {
        PageArguments args = new PageArguments();
        args.putString("url", path);
        args.putString("pageid", pageId);
        PageAnimationTest.play();
        return (Ajx3Page) PageStackManager.start(from, Ajx3Page.class, args, requestCode);
    }

    @Test
    public void aPageOpenedByUrlIsGoneBackToByUrlAndGetsTheResult() throws Exception {
        ActivityController<NewMapActivity> controller = Robolectric.buildActivity(NewMapActivity.class).setup();
        NewMapActivity activity = controller.get();
        Ajx3Page home = open(null, "path://passenger/src/home.page.js", "home", -1);
        // The dialog is registered with id 1. Opening a page from a link must dismiss it, as
        // checked after the intent.
        BaseDialog dialog = new BaseDialog(activity, 0);
        dialog.show();
        DialogRegistry.addDialog(1, dialog);
        PageAnimationTest.play();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(ajxUrl("path://passenger/src/order.page.js", "order"))));
        PageAnimationTest.play();
        Ajx3Page order = (Ajx3Page) PageStackManager.getCurrentPage();
        assertEquals("path://passenger/src/order.page.js", order.getUrl());
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, home.getContentView().getVisibility());
        Ajx3Page detail = open(order, "path://passenger/src/detail.page.js", "detail", 9);
        Ajx3Page pay = open(detail, "path://passenger/src/pay.page.js", "pay", -1);
        // Each page on the stack has one child in the container: home, order, detail and pay.
        assertEquals(4, activity.getContainer().getChildCount());

        PageAnimationTest.play();
        PageArguments paid = new PageArguments();
        paid.putString("orderId", "A100");
        // Every page above the match (detail and pay) is closed, and order becomes current. It
        // receives OK as code 1 together with the arguments. Two pages remain, so two container
        // children remain.
        assertTrue(PageNavigationUtils.backToPage(pay, ajxUrl("path://passenger/src/order.page.js", "order"),
                PageState.PageOption.OK, paid, new PagePathSchemeHandler()));
        assertEquals(2, PageStackManager.getPageStack().size());
        assertSame(order, PageStackManager.getCurrentPage());
        assertEquals(View.VISIBLE, order.getContentView().getVisibility());
        assertEquals(2, activity.getContainer().getChildCount());
        assertEquals(1, order.backResultCode);
        assertEquals("A100", order.backResultParams.getString("orderId"));
    }

    @Test
    public void aLinkThatStartsTheActivityOpensItsPageAndPagesOpenOneAtATimeAboveTheirOpener() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(ajxUrl("path://passenger/src/order.page.js", "order")));
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class, link).setup().get();
        Ajx3Page order = (Ajx3Page) PageStackManager.getCurrentPage();
        assertEquals("path://passenger/src/order.page.js", order.getUrl());
        Ajx3Page detail = open(order, "path://passenger/src/detail.page.js", "detail", -1);
        // Order is no longer on top, so this start does not replace detail as the current page.
        order.startPage(Ajx3Page.class, new PageArguments());
        assertSame(detail, PageStackManager.getCurrentPage());
        PageAnimationTest.play();
        assertEquals(Arrays.asList(order, PageStackManager.getCurrentPage()), activity.pageController.getCallback().getAllTargets());
    }

    @Test
    public void popToGoesBelowTheMatchAndNoMatchLeavesTheStack() throws Exception {
        Robolectric.buildActivity(NewMapActivity.class).setup();
        Ajx3Page home = open(null, "path://passenger/src/home.page.js", "home", -1);
        Ajx3Page order = open(home, "path://passenger/src/order.page.js", "order", 3);
        Ajx3Page detail = open(order, "path://passenger/src/detail.page.js", null, -1);
        PagePathSchemeHandler handler = new PagePathSchemeHandler();
        PageAnimationTest.play();
        // A path no page has gives false.
        assertFalse(PageNavigationUtils.backToPage(detail, ajxUrl("path://passenger/src/nowhere.page.js", null), PageState.PageOption.OK, null, handler));
        // popToPage removes the match and everything above it. Home is at the bottom and nothing
        // is below it, so the call fails and all three pages stay.
        assertFalse(PageNavigationUtils.popToPage(detail, ajxUrl("path://passenger/src/home.page.js", "home"), PageState.PageOption.OK, null, handler));
        assertEquals(3, PageStackManager.getPageStack().size());

        // Order and detail are removed. Home receives CANCEL as code -1.
        assertTrue(PageNavigationUtils.popToPage(detail, ajxUrl("path://passenger/src/order.page.js", "order"), PageState.PageOption.CANCEL, null, handler));
        assertSame(home, PageStackManager.getCurrentPage());
        assertEquals(1, PageStackManager.getPageStack().size());
        assertEquals(-1, home.backResultCode);
    }

    @Test
    public void samePageRulesAndPageActions() throws Exception {
        Robolectric.buildActivity(NewMapActivity.class).setup();
        Ajx3Page page = open(null, "path://passenger/src/order.page.js", "order", -1);
        assertTrue(PageNavigationUtils.isSamePage(page, "path://passenger/src/order.page.js", "order"));
        assertFalse(PageNavigationUtils.isSamePage(page, "path://passenger/src/order.page.js", "detail"));
        // When the url or the pageid is null, only the other one is compared. When both are null,
        // the result is always false.
        assertTrue(PageNavigationUtils.isSamePage(page, null, "order"));
        assertTrue(PageNavigationUtils.isSamePage(page, "path://passenger/src/order.page.js", null));
        assertFalse(PageNavigationUtils.isSamePage(page, null, null));
        // A page that is not an Ajx3Page never matches.
        assertFalse(PageNavigationUtils.isSamePage(new QrScanPage(), "path://passenger/src/order.page.js", null));
        assertEquals("path://a b/c.js", PageNavigationUtils.parsePathFromUrl(ajxUrl("path://a b/c.js", "x")));
        // A URL without the ajx prefix gives null, even when it has a path parameter.
        assertNull(PageNavigationUtils.parsePathFromUrl("https://bridarel.com/?path=x"));
        assertEquals(QrScanPage.class, PageNavigationUtils.findPageClass("qrscan"));
        assertNull(PageNavigationUtils.findPageClass("nothing"));
    }

    @Test
    public void resultCodesMapBothWays() {
        ResultCodeMapper mapper = new ResultCodeMapper();
        for (PageState.PageOption option : PageState.PageOption.values()) {
            // Every option must survive a round trip. An unknown code such as 42 falls back to
            // NONE.
            assertEquals(option, mapper.fromCode(ResultCodeMapper.toCode(option)));
        }
        assertEquals(-1, ResultCodeMapper.toCode(PageState.PageOption.CANCEL));
        assertEquals(PageState.PageOption.NONE, mapper.fromCode(42));
    }
}
