package unnamed;

import com.autonavi.common.ISingletonService;

import java.util.List;

/**
 * Search entry points. Each takes keywords, the page, its options and arguments, and returns a
 * boolean result.
 */
public interface SearchService extends ISingletonService {

    boolean search(List<String> keywords, Page mapDelegate,
            PageState.PageOption pageOption, PageArguments pageParams);

    boolean searchWithTag(List<String> keywords, Page mapDelegate,
            PageState.PageOption pageOption, PageArguments pageParams, String tag);

    boolean searchNearby(List<String> keywords, Page mapDelegate,
            PageState.PageOption pageOption, PageArguments pageParams, String callback_top);

    boolean searchOffline(List<String> keywords, Page mapDelegate,
            PageState.PageOption pageOption, PageArguments pageParams);

}
