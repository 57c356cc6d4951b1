// Stand-in for the Baidu Map SDK class ReverseGeoCodeResult: the address of a point and the places near it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    AddressComponent addressDetail;
    final List<PoiInfo> poiList = new ArrayList<>();

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public static class AddressComponent {
        public String street;
        public String streetNumber;
        public String city;
    }
}
