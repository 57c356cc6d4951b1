// Stand-in for the Baidu Map SDK class GeoCoder: a reverse lookup answers the address of the nearest place in the
// place data (see search.core.Places) and the places within 1 km, nearest first; no places gives RESULT_NOT_FOUND.
// The answer is posted on the main looper.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {
    private static final double NEARBY_M = 1000;

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * This stub returns nothing, whereas the SDK's reverseGeoCode returns a boolean that tells
     * whether the request was sent.
     */
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        List<Places> places = Places.load();
        if (point == null || places.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            Collections.sort(places, new Comparator<Places>() {
                @Override
                public int compare(Places a, Places b) {
                    return Double.compare(DistanceUtil.getDistance(point, a.location()),
                            DistanceUtil.getDistance(point, b.location()));
                }
            });
            Places nearest = places.get(0);
            result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
            result.addressDetail.street = nearest.street;
            result.addressDetail.streetNumber = nearest.streetNumber;
            result.addressDetail.city = nearest.city;
            for (Places place : places) {
                if (DistanceUtil.getDistance(point, place.location()) <= NEARBY_M) {
                    result.poiList.add(place.toPoiInfo());
                }
            }
        }
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }
}
