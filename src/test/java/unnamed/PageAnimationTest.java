package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

import com.bailongma.ajx3.Ajx3Page;
import com.renvibex.activity.NewMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PageAnimationTest {

    static PageArguments url(String url) {
        PageArguments args = new PageArguments();
        args.putString("url", url);
        return args;
    }

    static void play() {
        // 400 ms of main-looper time is enough for every page transition here to end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void pagesSlideInWhenOpenedAndOutWhenClosedByBack() {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        RequestManager pages = activity.pageController.getCallback();
        pages.loadClass(Ajx3Page.class, -1, null, null, url("path://home/src/Home.page.js"));
        play();
        Ajx3Page home = (Ajx3Page) pages.getTarget();
        pages.loadClass(Ajx3Page.class, 5, home, null, url("path://order/src/Order.page.js"));
        Ajx3Page order = (Ajx3Page) pages.getTarget();
        Animation in = order.getContentView().getAnimation();
        Animation out = home.getContentView().getAnimation();
        assertTrue(in instanceof android.view.animation.TranslateAnimation);
        // The old page stays visible while the new one slides in, and is set GONE when the
        // animations end.
        assertEquals(View.VISIBLE, home.getContentView().getVisibility());
        play();
        assertTrue(in.hasEnded() && out.hasEnded());
        assertEquals(View.GONE, home.getContentView().getVisibility());

        order.setResult(PageState.PageOption.OK, null);
        activity.onBackPressed();
        assertSame(home, pages.getTarget());
        // On back the closing page's view stays in the container until its exit animation ends.
        assertEquals(activity.getContainer(), order.getContentView().getParent());
        assertEquals(View.VISIBLE, home.getContentView().getVisibility());
        play();
        assertNull(order.getContentView().getParent());
        // The OK result set before back reaches the page below.
        assertEquals(PageState.PageOption.OK, home.backResultOption);
    }

    @Test
    public void requestsWaitForTheTransitionBeforeThemAndTheTargetCutsTheStack() {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        RequestManager pages = activity.pageController.getCallback();
        pages.loadClass(Ajx3Page.class, -1, null, null, url("a"));
        pages.loadClass(Ajx3Page.class, -1, null, null, url("b"));
        // The second request waits for the first transition, so only one page exists yet.
        assertEquals(1, pages.getAllTargets().size());
        play();
        // Two rounds: the first ends page a's transition, and the second lets b open and finish.
        play();
        assertEquals(2, pages.getAllTargets().size());
        Page a = pages.getAllTargets().get(0);
        // Targeting page a cuts the stack above it: a and c remain.
        pages.loadClass(Ajx3Page.class, -1, null, new RequestTarget(a), url("c"));
        play();
        assertEquals(2, pages.getAllTargets().size());
        assertEquals("c", ((Ajx3Page) pages.getTarget()).getUrl());
    }
}
