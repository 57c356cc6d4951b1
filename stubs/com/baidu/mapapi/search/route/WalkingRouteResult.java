// Stand-in for the Baidu Map SDK class WalkingRouteResult: the code only names it as a listener parameter.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
