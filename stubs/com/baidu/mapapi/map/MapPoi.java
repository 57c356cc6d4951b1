// Stand-in for the Baidu Map SDK class MapPoi: the code only names it as a click-listener parameter.
package com.baidu.mapapi.map;

public class MapPoi {
}
