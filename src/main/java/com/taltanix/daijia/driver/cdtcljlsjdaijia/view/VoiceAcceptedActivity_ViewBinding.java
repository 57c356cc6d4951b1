/*
 * Binds VoiceAcceptedActivity to its layout. It looks up the big play icon, the voice image and
 * the accepted_window image by id and stores them in the activity's fields. It then attaches
 * debouncing click listeners that forward to acceptedWindow, createOrder and callCus. The
 * accepted_window view is both a field and a click target, so it is found once and then cast. Each
 * clicked view is kept in its own field so unbind can remove its listener before clearing the
 * references.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.app.R;

public class VoiceAcceptedActivity_ViewBinding implements Unbinder {
  private VoiceAcceptedActivity target;

  private View createOrderView;

  private View acceptedWindowView;

  private View callCusView;

  @UiThread
  public VoiceAcceptedActivity_ViewBinding(VoiceAcceptedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceAcceptedActivity_ViewBinding(final VoiceAcceptedActivity target, View source) {
    this.target = target;

    View view;
    target.bigPlayIcon = Utils.findRequiredViewAsType(source, R.id.big_play_icon, "field 'bigPlayIcon'", ImageView.class);
    target.voiceImg = Utils.findRequiredViewAsType(source, R.id.voice_img, "field 'voiceImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.accepted_window, "field 'acceptedWindow' and method 'acceptedWindow'");
    // castView checks that the view already found is an ImageView, and names the field in the
    // error if it is not.
    target.acceptedWindow = Utils.castView(view, R.id.accepted_window, "field 'acceptedWindow'", ImageView.class);
    acceptedWindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptedWindow();
      }
    });
    // create_order and call_cus are click targets only, so they are never stored in the activity.
    view = Utils.findRequiredView(source, R.id.create_order, "method 'createOrder'");
    createOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_cus, "method 'callCus'");
    callCusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callCus();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceAcceptedActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigPlayIcon = null;
    target.voiceImg = null;
    target.acceptedWindow = null;

    // Listeners are removed through the views kept here, because the activity has no fields for
    // create_order and call_cus.
    acceptedWindowView.setOnClickListener(null);
    acceptedWindowView = null;
    createOrderView.setOnClickListener(null);
    createOrderView = null;
    callCusView.setOnClickListener(null);
    callCusView = null;
  }
}
