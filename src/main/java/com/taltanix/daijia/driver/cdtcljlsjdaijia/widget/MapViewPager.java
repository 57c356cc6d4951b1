/*
 * ViewPager that leaves horizontal drags over the map view named in canScroll to that map instead
 * of turning pages.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 不拦截地图手势
 */
public class MapViewPager extends ViewPager {
    public MapViewPager(Context context) {
        super(context);
    }

    public MapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Matches only the exact class name, so a subclass of the map view falls through to the
        // default check. Reporting the map as scrollable makes the pager leave the drag to it.
        if (v.getClass().getName().equals("com.baidu.mapapi.map.MapView")) {
            //百度地图自己处理滑动，返回true让ViewPager不拦截
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
