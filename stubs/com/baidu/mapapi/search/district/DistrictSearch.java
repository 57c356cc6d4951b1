// Stand-in for the Baidu Map SDK class DistrictSearch: a city's centre is the mean position of its places in the
// place data (see search.core.Places); a city without places gives RESULT_NOT_FOUND. The answer is posted on the
// main looper.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

public class DistrictSearch {
    private OnGetDistricSearchResultListener listener;

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Returns nothing here, unlike the SDK, whose searchDistrict answers whether the request was
     * sent.
     */
    public void searchDistrict(DistrictSearchOption option) {
        final DistrictResult result = new DistrictResult();
        double lat = 0, lng = 0;
        int count = 0;
        for (Places place : Places.load()) {
            if (option.cityName != null && !option.cityName.isEmpty() && place.inCity(option.cityName)) {
                lat += place.lat;
                lng += place.lng;
                count++;
                result.cityName = place.city;
            }
        }
        if (count == 0) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.centerPt = new LatLng(lat / count, lng / count);
        }
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDistrictResult(result);
                }
            }
        });
    }
}
