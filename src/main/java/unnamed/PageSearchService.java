package unnamed;

import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs POI keyword searches off the main thread, then goes back to a page with the combined
 * results.
 */
public class PageSearchService implements SearchService {
    /**
     * This is the result count per keyword, so three keywords can bring back up to 30 POIs.
     */
    public static final int PAGE_SIZE = 10;

    @Override
    public boolean search(List<String> keywords, Page mapDelegate,
            PageState.PageOption pageOption, PageArguments pageParams) {
        return start(keywords, mapDelegate, pageOption, pageParams, false, null);
    }

    @Override
    public boolean searchWithTag(List<String> keywords, Page mapDelegate,
            PageState.PageOption pageOption, PageArguments pageParams, String tag) {
        // An empty tag gives a null URL, so start goes back to the "search" page of the delegate.
        return start(keywords, mapDelegate, pageOption, pageParams, false,
                TextUtils.isEmpty(tag) ? null : SchemeUrls.ajxPrefix + "pageid=" + tag);
    }

    @Override
    public boolean searchNearby(List<String> keywords, Page mapDelegate,
            PageState.PageOption pageOption, PageArguments pageParams, String callback_top) {
        return start(keywords, mapDelegate, pageOption, pageParams, true, callback_top);
    }

    @Override
    public boolean searchOffline(List<String> keywords, Page mapDelegate,
            PageState.PageOption pageOption, PageArguments pageParams) {
        return search(keywords, mapDelegate, pageOption, pageParams); // the same search online or offline
    }

    public boolean start(List<String> keywords, Page mapDelegate, PageState.PageOption pageOption,
            PageArguments pageParams, boolean nearby, String url) {
        // Returns false only for missing keywords or a missing delegate. True means the search was
        // queued, not that anything was found.
        if (keywords == null || keywords.isEmpty() || mapDelegate == null) {
            return false;
        }
        // Results are written into the caller's arguments when given, so entries already there are
        // kept.
        PageArguments result = pageParams != null ? pageParams : new PageArguments();
        TaskRunner.execute(() -> {
            LocationManager location = LocationManager.getInstance();
            String area = nearby ? location.fetchAdCode() : location.getCityCode();
            ArrayList<PoiItem> pois = new ArrayList<>();
            for (String keyword : keywords) {
                PoiResult found = location.searchPoi(area, keyword, PAGE_SIZE);
                // A keyword whose search returns null adds nothing, and the other keywords still
                // run.
                if (found != null) {
                    pois.addAll(found.getPois());
                }
            }
            result.putObject("keywords", keywords);
            result.putObject("pois", pois);
            // Posted back from the worker. Without a URL, the page matched is the delegate itself.
            TaskRunner.post(() -> PageNavigationUtils.backToPage(mapDelegate, TextUtils.isEmpty(url) ? "search" : url,
                    pageOption, result, TextUtils.isEmpty(url) ? (u, page) -> page == mapDelegate : new PagePathSchemeHandler()));
        });
        return true;
    }
}
