/*
 * Connects TixianActivity to its layout. The constructor looks up the list, the refresh layout and
 * the empty view by id, checks their types, and stores them in the activity's fields. It also
 * wires the tixian button to call tixian() through a debouncing click listener. unbind clears
 * those fields and the listener, and it may run only once.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.app.R;

public class TixianActivity_ViewBinding implements Unbinder {
  private TixianActivity target;

  /**
   * Kept so that unbind can detach the click listener later.
   */
  private View tixianView;

  @UiThread
  public TixianActivity_ViewBinding(TixianActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TixianActivity_ViewBinding(final TixianActivity target, View source) {
    this.target = target;

    View view;
    target.tixianRecyclerView = Utils.findRequiredViewAsType(source, R.id.tixian_recyclerView, "field 'tixianRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.tixian_refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.empty_con = Utils.findRequiredViewAsType(source, R.id.empty_con, "field 'empty_con'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tixian, "method 'tixian'");
    tixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tixian();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TixianActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tixianRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.empty_con = null;

    tixianView.setOnClickListener(null);
    tixianView = null;
  }
}
