/*
 * Links NoticeActivity's list, refresh layout and empty-state layout to their views by id, and
 * clears them on unbind. The one-argument constructor searches from the window's decor view, and
 * each lookup throws if the view is missing or has a different type. unbind nulls its own target
 * first, so a second call fails with IllegalStateException before touching any field.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.app.R;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    target.notice_recyclerView = Utils.findRequiredViewAsType(source, R.id.notice_recyclerView, "field 'notice_recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.notice_refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.empty_con = Utils.findRequiredViewAsType(source, R.id.empty_con, "field 'empty_con'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notice_recyclerView = null;
    target.swipeRefreshLayout = null;
    target.empty_con = null;
  }
}
