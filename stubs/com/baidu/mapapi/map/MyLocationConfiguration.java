// Stand-in for the Baidu Map SDK class MyLocationConfiguration: how the own position would be drawn; the stand-in map draws nothing.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor icon) {
    }

    public enum LocationMode {
        NORMAL
    }
}
