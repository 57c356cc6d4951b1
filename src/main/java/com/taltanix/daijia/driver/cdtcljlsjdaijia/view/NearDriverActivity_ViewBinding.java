/*
 * Links NearDriverActivity's map field to the layout's work_map view and routes clicks on
 * work_position to its refresh method. Clicks pass through a debouncing listener that ignores
 * repeat taps until the main thread re-enables it. The button view is kept so that unbind can
 * remove the listener; unbind then drops the map field and the view reference, and throws if it is
 * called twice.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.taltanix.daijia.driver.app.R;

public class NearDriverActivity_ViewBinding implements Unbinder {
  private NearDriverActivity target;

  private View workPositionView;

  @UiThread
  public NearDriverActivity_ViewBinding(NearDriverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearDriverActivity_ViewBinding(final NearDriverActivity target, View source) {
    this.target = target;

    View view;
    target.workMap = Utils.findRequiredViewAsType(source, R.id.work_map, "field 'workMap'", MapView.class);
    view = Utils.findRequiredView(source, R.id.work_position, "method 'refresh'");
    workPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearDriverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workMap = null;

    // Removing the listener stops later taps from calling refresh on the unbound activity.
    workPositionView.setOnClickListener(null);
    workPositionView = null;
  }
}
