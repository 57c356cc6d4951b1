// Stand-in for the Baidu Map SDK class PoiDetailResult: the code only names it as a listener parameter.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
