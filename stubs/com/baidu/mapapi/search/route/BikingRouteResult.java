// Stand-in for the Baidu Map SDK class BikingRouteResult: the code only names it as a listener parameter.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
