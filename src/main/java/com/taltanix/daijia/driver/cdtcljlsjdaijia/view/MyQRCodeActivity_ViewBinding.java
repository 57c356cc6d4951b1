/*
 * Binds MyQRCodeActivity's QR image and share text views, and wires five share buttons to
 * share2sms, share2QQ, share2Qzone, share2Wx and share2WxCircle. Each button view is kept in a
 * field so unbind can remove its listener later. The one-argument constructor uses the window's
 * decor view as the root. A missing view or wrong type throws during binding.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.app.R;

public class MyQRCodeActivity_ViewBinding implements Unbinder {
  private MyQRCodeActivity target;

  /**
   * These five button fields exist only so unbind can detach their click listeners.
   */
  private View shareSmsView;

  private View shareQqView;

  private View shareQzoneView;

  private View shareWeixinView;

  private View shareWxCircleView;

  @UiThread
  public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQRCodeActivity_ViewBinding(final MyQRCodeActivity target, View source) {
    this.target = target;

    // One local variable is reused for each button before it is stored in that button's own field.
    View view;
    target.QR_img = Utils.findRequiredViewAsType(source, R.id.QR_img, "field 'QR_img'", ImageView.class);
    target.shareCourage = Utils.findRequiredViewAsType(source, R.id.share_courage, "field 'shareCourage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_sms, "method 'share2sms'");
    shareSmsView = view;
    // The debouncing listener drops a click that arrives while another bound click is still being
    // handled, so a double tap starts one share, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share2sms();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_QQ, "method 'share2QQ'");
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share2QQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_Qzone, "method 'share2Qzone'");
    shareQzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share2Qzone();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_weixin, "method 'share2Wx'");
    shareWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share2Wx();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wxcircle, "method 'share2WxCircle'");
    shareWxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share2WxCircle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQRCodeActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.QR_img = null;
    target.shareCourage = null;

    // Removing each listener drops the button's reference to a handler that holds the activity;
    // the field is then cleared too.
    shareSmsView.setOnClickListener(null);
    shareSmsView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareQzoneView.setOnClickListener(null);
    shareQzoneView = null;
    shareWeixinView.setOnClickListener(null);
    shareWeixinView = null;
    shareWxCircleView.setOnClickListener(null);
    shareWxCircleView = null;
  }
}
