/*
 * Base for a map layer whose overlays a subclass supplies through getOverlayOptions. redraw
 * removes whatever this manager added before, then adds each option to the BaiduMap and keeps the
 * returned Overlay so the next clear or zoomToFit can reach it. It implements the marker and
 * polyline click listeners for its subclasses to answer.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener,
        BaiduMap.OnPolylineClickListener{

    /**
     * 复用之
     */
    private List<OverlayOptions> overlayOptions = null;

    /**
     * Overlays this manager put on the map, in add order; only these are removed by clearOverlays.
     */
    List<Overlay> overlays = null;

    /**
     * 百度地图的实例
     */
    BaiduMap map = null;

    /**
     * 通过一个BaiduMap来构造
     *
     * @param baiduMap
     */
    public OverlayManager(BaiduMap baiduMap) {
        map = baiduMap;
        if (overlayOptions == null) {
            overlayOptions = new ArrayList<OverlayOptions>();
        }
        if (overlays == null) {
            overlays = new ArrayList<Overlay>();
        }
    }

    /**
     * 将所有的Overlay添加到地图上
     */
    public final void redraw() {
        if (map == null) {
            return;
        }
        // Clearing first keeps repeated redraws from stacking duplicate markers.
        clearOverlays();
        if (this.getOverlayOptions() != null) {
            overlayOptions.addAll(this.getOverlayOptions());
        }
        for (OverlayOptions op : overlayOptions) {
            Overlay mo = map.addOverlay(op);
            overlays.add(mo);
        }

    }

    public final void clearOverlays() {
        if (map == null) {
            return;
        }
        for (Overlay mo : overlays) {
            mo.remove();
        }
        // Both lists are emptied together so overlayOptions and overlays stay in step.
        this.overlayOptions.clear();
        this.overlays.clear();
    }

    /**
     * 缩放地图，使所有Overlay都在合适的视野内<br>
     * 注： 该方法只对Marker类型的overlay有效
     */
    public void zoomToFit() {
        // Only Marker overlays widen the bounds; other overlay kinds are skipped.
        if (map == null || overlays.size() <= 0) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Overlay mo : overlays) {
            if (mo instanceof Marker) {
                builder.include(((Marker) mo).getPosition());
            }
        }
        map.setMapStatus(MapStatusUpdateFactory
                .newLatLngBounds(builder.build()));
    }

    /**
     * 覆写此方法以设定overlay
     *
     */
    public abstract List<OverlayOptions> getOverlayOptions();

}
