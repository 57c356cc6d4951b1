// Stand-in for the Baidu Map SDK class Polyline: the code only names it as a click-listener parameter.
package com.baidu.mapapi.map;

public class Polyline extends Overlay {
    Polyline(BaiduMap map) {
        super(map);
    }
}
