/*
 * Gathers the given points plus the own position into one list of LatLng and lets BoundsUtils
 * compute the box around them.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.NearDriver;

import java.util.ArrayList;
import java.util.List;

import app.util3.BoundsUtils;

/**
 * Map bounds around a list of points (NearDriver or LatLng) and the own position.
 */
public class BitmapUtil {

    public static LatLngBounds getBounds(List<?> points, LatLng self) {
        List<LatLng> latLngs = new ArrayList<>();
        for (Object point : points) {
            // NearDriver entries are converted from their driver coordinates; any other element is
            // cast to LatLng.
            if (point instanceof NearDriver) {
                latLngs.add(new LatLng(((NearDriver) point).driverLat, ((NearDriver) point).driverLng));
            } else {
                latLngs.add((LatLng) point);
            }
        }
        // Self is added last, so even an empty list gives bounds around the own position alone.
        latLngs.add(self);
        return BoundsUtils.computeBounds(latLngs);
    }
}
