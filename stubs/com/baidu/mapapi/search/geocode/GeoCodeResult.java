// Stand-in for the Baidu Map SDK class GeoCodeResult: the code only names it as a listener parameter.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
