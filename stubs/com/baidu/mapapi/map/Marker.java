// Stand-in for the Baidu Map SDK class Marker: a position on the map, with the z-index it was added with.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private final LatLng position;
    private final int zIndex;

    Marker(BaiduMap map, LatLng position, int zIndex) {
        super(map);
        this.position = position;
        this.zIndex = zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getZIndex() {
        return zIndex;
    }
}
