/*
 * Wires FeeChoiceActivity to its layout. It looks up the six bound views under a root view, stores
 * them in the activity's fields, and routes clicks on the confirm button and the add text to sure
 * and add. unbind undoes both by setting the fields to null and detaching the click listeners.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.app.R;

public class FeeChoiceActivity_ViewBinding implements Unbinder {
  private FeeChoiceActivity target;

  /**
   * Kept so unbind can detach the click listeners after the activity fields are set to null.
   */
  private View sureSelectView;
  private View addView;

  @UiThread
  public FeeChoiceActivity_ViewBinding(FeeChoiceActivity target) {
    // The decor view is the root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeeChoiceActivity_ViewBinding(final FeeChoiceActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.calc_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.calc_recycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyCon = Utils.findRequiredViewAsType(source, R.id.empty_con, "field 'emptyCon'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Views that are both a field and a click target are found once as plain views and then cast,
    // so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.sure_select, "field 'sureSelect' and method 'sure'");
    target.sureSelect = Utils.castView(view, R.id.sure_select, "field 'sureSelect'", Button.class);
    sureSelectView = view;
    // DebouncingOnClickListener ignores a click that follows one just handled, so a quick double
    // tap on confirm calls sure only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "field 'addText' and method 'add'");
    target.addText = Utils.castView(view, R.id.add, "field 'addText'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeeChoiceActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyCon = null;
    target.title = null;
    target.sureSelect = null;
    target.addText = null;

    sureSelectView.setOnClickListener(null);
    sureSelectView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
