package unnamed;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

/**
 * Blocking POI search through the AMap services SDK, so call it off the main thread.
 */
public class PoiSearcher {
    private final Context context;
    private final PoiQueryBuilder query;

    public PoiSearcher(Context context, PoiQueryBuilder query) {
        this.context = context;
        this.query = query;
    }

    /**
     * The SDK throws AMapException on failure.
     */
    public PoiResult search() throws AMapException {
        PoiSearch.Query q = new PoiSearch.Query(query.keyword, query.types, query.city);
        q.setPageSize(query.pageSize);
        q.setPageNum(query.pageNum);
        return new PoiSearch(context, q).searchPOI();
    }

    public static class PoiQueryBuilder {
        public final String keyword;
        public final String city;
        public String types;
        /**
         * Defaults are 20 results per page, starting at page 1.
         */
        public int pageSize = 20;
        public int pageNum = 1;

        /**
         * keyword and city are fixed here; types, page size and page number can change before
         * search.
         */
        public PoiQueryBuilder(String keyword, String types, String city) {
            this.keyword = keyword;
            this.types = types;
            this.city = city;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }
}
