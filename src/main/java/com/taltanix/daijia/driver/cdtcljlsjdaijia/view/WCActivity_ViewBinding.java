/*
 * Binds WCActivity's map view, refresh layout and list by their layout ids, and clears them on
 * unbind. Each lookup fails with the quoted field name if the view is absent or of another type. A
 * second unbind throws because target is cleared first.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.taltanix.daijia.driver.app.R;

public class WCActivity_ViewBinding implements Unbinder {
    private WCActivity target;

    @UiThread
    public WCActivity_ViewBinding(WCActivity target) {
        // Searches the activity's whole decor view for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WCActivity_ViewBinding(WCActivity target, View source) {
        this.target = target;

        target.map_wc = Utils.findRequiredViewAsType(source, R.id.map_wc, "field 'map_wc'", MapView.class);
        target.placeRefresh = Utils.findRequiredViewAsType(source, R.id.place_refreshLayout, "field 'placeRefresh'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.place_recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WCActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.map_wc = null;
        target.placeRefresh = null;
        target.recyclerView = null;
    }
}
