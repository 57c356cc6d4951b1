// Stand-in for the Baidu Map SDK class BitmapDescriptor: an icon handle; the stand-in map draws no icons.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
