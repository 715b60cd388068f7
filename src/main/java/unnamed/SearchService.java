package unnamed;

import com.autonavi.common.ISingletonService;

import java.util.List;

public interface SearchService extends ISingletonService {

    boolean search(List<String> keywords, MapDelegate mapDelegate,
            PageState.PageOption pageOption, PageParams pageParams);

    boolean searchWithTag(List<String> keywords, MapDelegate mapDelegate,
            PageState.PageOption pageOption, PageParams pageParams, String tag);

    boolean searchNearby(List<String> keywords, MapDelegate mapDelegate,
            PageState.PageOption pageOption, PageParams pageParams, String callback_top);

    boolean searchOffline(List<String> keywords, MapDelegate mapDelegate,
            PageState.PageOption pageOption, PageParams pageParams);

}
