/*
 * Binds each of the activity's view fields to the view with the matching id under a root view, and
 * clears them all again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root. Every lookup is required: Utils.findRequiredViewAsType fails if the id is
 * missing or the view has the wrong class, and it names the quoted field in its error.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.app.R;

public class LiuShuiActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs. A null value afterwards marks the bindings as already cleared.
   */
  private LiuShuiActivity target;

  @UiThread
  public LiuShuiActivity_ViewBinding(LiuShuiActivity target) {
    // Searches the whole window, so the content view must already be set when this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiuShuiActivity_ViewBinding(LiuShuiActivity target, View source) {
    this.target = target;

    // Lookup order does not matter, since each field is looked up independently by its own id.
    target.liushuiRecyclerView = Utils.findRequiredViewAsType(source, R.id.liushui_recyclerView, "field 'liushuiRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.liushui_refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imgPopup = Utils.findRequiredViewAsType(source, R.id.liushui_window, "field 'imgPopup'", ImageView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.business_radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.zhuanche = Utils.findRequiredViewAsType(source, R.id.business_zhuanche, "field 'zhuanche'", RadioButton.class);
    target.paotui = Utils.findRequiredViewAsType(source, R.id.business_paotui, "field 'paotui'", RadioButton.class);
    target.huoyun = Utils.findRequiredViewAsType(source, R.id.business_huoyun, "field 'huoyun'", RadioButton.class);
    target.daijia = Utils.findRequiredViewAsType(source, R.id.business_daijia, "field 'daijia'", RadioButton.class);
    target.zhuanxian = Utils.findRequiredViewAsType(source, R.id.business_zhuanxian, "field 'zhuanxian'", RadioButton.class);
    target.space_0 = Utils.findRequiredViewAsType(source, R.id.space_0, "field 'space_0'", Space.class);
    target.space_1 = Utils.findRequiredViewAsType(source, R.id.space_1, "field 'space_1'", Space.class);
    target.space_2 = Utils.findRequiredViewAsType(source, R.id.space_2, "field 'space_2'", Space.class);
    target.space_3 = Utils.findRequiredViewAsType(source, R.id.space_3, "field 'space_3'", Space.class);
    target.space_4 = Utils.findRequiredViewAsType(source, R.id.space_4, "field 'space_4'", Space.class);
    target.space_5 = Utils.findRequiredViewAsType(source, R.id.space_5, "field 'space_5'", Space.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.empty_con = Utils.findRequiredViewAsType(source, R.id.empty_con, "field 'empty_con'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiuShuiActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call sees the bindings as gone.
    this.target = null;

    // Sets every bound field to null so the activity no longer holds these views. Code in the
    // activity must not use them after this point.
    target.liushuiRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.imgPopup = null;
    target.radioGroup = null;
    target.zhuanche = null;
    target.paotui = null;
    target.huoyun = null;
    target.daijia = null;
    target.zhuanxian = null;
    target.space_0 = null;
    target.space_1 = null;
    target.space_2 = null;
    target.space_3 = null;
    target.space_4 = null;
    target.space_5 = null;
    target.title = null;
    target.empty_con = null;
  }
}
