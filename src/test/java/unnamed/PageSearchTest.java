package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.bailongma.ajx3.Ajx3Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageSearchTest {

    /** The titles of the places the search handed back to the page, once they reach it. */
    static List<String> found(Ajx3Page page) throws Exception {
        // Polls up to 500 times, about 5 s, and idles the main looper each round so a result
        // posted to it is delivered. If nothing arrives, the loop below fails with a
        // NullPointerException.
        for (int i = 0; i < 500 && page.backResultParams == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> titles = new ArrayList<>();
        for (PoiItem poi : (List<PoiItem>) page.backResultParams.getObject("pois")) {
            titles.add(poi.getTitle());
        }
        // Cleared so the next call waits for a new result instead of returning this one again.
        page.backResultParams = null;
        return titles;
    }

    @Test
    public void aPageSearchesInTheCityOfTheFixOrNearbyAndTheResultReachesItOrThePageItsTagNames() throws Exception {
        LocationTest.start(true);
        LocationTest.feed(LocationTest.fix(31.2310, 121.4740, 10, LocationTest.T));   // by 人民广场, 上海
        Ajx3Page home = PageStackTest.open(null, "path://passenger/src/home.page.js", "home", -1);
        Ajx3Page page = PageStackTest.open(home, "path://passenger/src/search.page.js", "search", 5);
        SearchService search = ServiceLocator.getService(SearchService.class);

        assertTrue(search.search(Arrays.asList("火车站", "天安门"), page, PageState.PageOption.OK, null));
        assertEquals(Arrays.asList("虹桥火车站"), found(page));
        assertTrue(search.searchNearby(Arrays.asList("火车站", "人民"), page, PageState.PageOption.OK, null, null));
        assertEquals(Arrays.asList("人民广场"), found(page));
        // An empty keyword list is refused with false.
        assertFalse(search.search(new ArrayList<>(), page, PageState.PageOption.OK, null));

        // The result goes to the page tagged "home", not to the search page. Afterwards only home
        // is left on the stack.
        assertTrue(search.searchWithTag(Arrays.asList("广场"), page, PageState.PageOption.OK, new PageArguments(), "home"));
        assertEquals(Arrays.asList("人民广场"), found(home));
        assertEquals(PageState.PageOption.OK, home.backResultOption);
        assertEquals(1, PageStackManager.getPageStack().size());
    }
}
