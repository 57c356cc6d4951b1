// Stand-in for the Baidu Map SDK class PoiSearch: a city search answers the places of the place data (see
// search.core.Places) in that city whose name or address holds the keyword, one page of them; none gives
// RESULT_NOT_FOUND. The answer is posted on the main looper.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Returns nothing here, unlike the SDK, whose searchInCity answers whether the request was
     * sent.
     */
    public void searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult();
        List<Places> found = new ArrayList<>();
        for (Places place : Places.load()) {
            if (option.keyword != null && place.inCity(option.city)
                    && ((place.name != null && place.name.contains(option.keyword))
                    || (place.address != null && place.address.contains(option.keyword)))) {
                found.add(place);
            }
        }
        int first = option.pageNum * option.pageCapacity;
        for (int i = first; i < found.size() && i < first + option.pageCapacity; i++) {
            result.allPoi.add(found.get(i).toPoiInfo());
        }
        if (result.allPoi.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }
}
