// Stand-in for the Baidu Map SDK class Overlay: something drawn on a BaiduMap; remove() takes it off that map.
package com.baidu.mapapi.map;

public class Overlay {
    final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.overlays.remove(this);
    }
}
