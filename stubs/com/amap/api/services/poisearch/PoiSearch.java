// Stands in for AMap's PoiSearch: a keyword search in a city over the stand-in's places, a page at a time (from 1).
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Query query;

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /**
         * The type is ignored here; AMap narrows the search by it.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public PoiSearch(Context context, Query query) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
        this.query = query;
    }

    public PoiResult searchPOI() throws AMapException {
        if (query.keyword == null || query.keyword.isEmpty()) {
            throw new AMapException("invalid parameter");
        }
        List<Places> found = Places.find(query.keyword, query.city);
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = (query.pageNum - 1) * query.pageSize; i >= 0 && i < found.size() && page.size() < query.pageSize; i++) {
            Places place = found.get(i);
            page.add(new PoiItem(place.name, place.city, place.adCode));
        }
        return new PoiResult(page);
    }
}
