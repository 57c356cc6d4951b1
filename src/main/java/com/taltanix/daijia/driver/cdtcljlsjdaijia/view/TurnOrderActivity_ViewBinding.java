/*
 * Fills TurnOrderActivity's fields by looking up each id in the layout and checking its type. The
 * fields are the order number, appointment time and address labels, the driver list, its refresh
 * layout and the empty view. No click listeners are set here. unbind nulls the same six fields,
 * and it may run only once.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.app.R;

public class TurnOrderActivity_ViewBinding implements Unbinder {
  private TurnOrderActivity target;

  @UiThread
  public TurnOrderActivity_ViewBinding(TurnOrderActivity target) {
    // With no explicit root, lookups start from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TurnOrderActivity_ViewBinding(TurnOrderActivity target, View source) {
    this.target = target;

    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.appointTime = Utils.findRequiredViewAsType(source, R.id.appoint_time, "field 'appointTime'", TextView.class);
    target.appointAddr = Utils.findRequiredViewAsType(source, R.id.appoint_addr, "field 'appointAddr'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.driver_swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.driverRecyclerView = Utils.findRequiredViewAsType(source, R.id.driver_recyclerView, "field 'driverRecyclerView'", RecyclerView.class);
    target.empty_con = Utils.findRequiredViewAsType(source, R.id.empty_con, "field 'empty_con'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TurnOrderActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNo = null;
    target.appointTime = null;
    target.appointAddr = null;
    target.swipeRefreshLayout = null;
    target.driverRecyclerView = null;
    target.empty_con = null;
  }
}
