/*
 * Links MyReferrerActivity's four annotated view fields to the views of its layout and clears them
 * again. The one-argument constructor uses the window's decor view as the search root, and each
 * lookup throws if the id is missing or the view has a different type. unbind nulls the target and
 * then the fields, so a second call throws IllegalStateException.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.app.R;

public class MyReferrerActivity_ViewBinding implements Unbinder {
  private MyReferrerActivity target;

  @UiThread
  public MyReferrerActivity_ViewBinding(MyReferrerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReferrerActivity_ViewBinding(MyReferrerActivity target, View source) {
    this.target = target;

    target.referrerRecyclerView = Utils.findRequiredViewAsType(source, R.id.referrer_recyclerView, "field 'referrerRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.referrer_refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.referrer_number, "field 'tvNumber'", TextView.class);
    target.empty_con = Utils.findRequiredViewAsType(source, R.id.empty_con, "field 'empty_con'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReferrerActivity target = this.target;
    // Because the target is cleared before the fields, unbind can succeed only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.referrerRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvNumber = null;
    target.empty_con = null;
  }
}
