/*
 * Binds views from DJFlowActivity's layout to the activity's fields and wires taps and one long
 * press to its handler methods, then undoes both in unbind. The constructor looks up each view by
 * resource id under a source root and stores it in the activity. For each view with a handler, it
 * also keeps its own reference so that unbind can remove the listener later. Binding has to run
 * after the activity's content is in place. Unbind must run once before the activity is released,
 * and a second call throws.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.SlideView;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Holds the activity only between construction and unbind; a null target marks a binding that has
 * already been released.
 */
public class DJFlowActivity_ViewBinding implements Unbinder {
  /**
   * Captured by every listener below, so each listener reaches the activity through this object
   * until unbind detaches it.
   */
  private DJFlowActivity target;

  /**
   * Views that carry a listener are kept so unbind can detach each one; several of these views
   * have no field in the activity, so this reference is the only handle on them.
   */
  private View toAppointView;
  private View callClientView;
  private View startDriveView;
  private View beginXiaLaView;
  private View collapseView;
  private View changeEndView;
  private View mileageTopView;
  private View feeTopView;
  private View startGoView;
  private View startWaitView;
  private View jiedanView;
  private View refuseView;
  private View settleView;
  private View goWaitView;
  private View navigationView;
  private View mileageAddView;
  private View mileageSubView;
  private View feeAddView;
  private View feeSubView;
  private View sureChangeView;
  private View cancelChangeView;
  private View toCheatingView;

  /**
   * Searches the window's decor view, so every id below must exist somewhere in the activity's
   * window, and each lookup fails if this runs before the content view is set.
   */
  @UiThread
  public DJFlowActivity_ViewBinding(DJFlowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing, and the quoted description names the field or method
   * in the message. A layout change that drops an id therefore fails here at bind time instead of
   * later as a null field.
   */
  @UiThread
  public DJFlowActivity_ViewBinding(final DJFlowActivity target, View source) {
    this.target = target;

    // Reused for each view with a handler: the view is found once, cast into the activity field,
    // saved for unbind, and then given its listener.
    View view;
    target.menu = Utils.findRequiredViewAsType(source, R.id.begin_menu, "field 'menu'", ImageView.class);
    target.slideView = Utils.findRequiredViewAsType(source, R.id.slider, "field 'slideView'", SlideView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.begin_title, "field 'title'", TextView.class);
    // Uses findRequiredView and then castView, not findRequiredViewAsType, because the same View
    // is also kept untyped for listener removal.
    view = Utils.findRequiredView(source, R.id.to_appointment, "field 'beginGO' and method 'toAppoint'");
    target.beginGO = Utils.castView(view, R.id.to_appointment, "field 'beginGO'", Button.class);
    toAppointView = view;
    // DebouncingOnClickListener ignores further taps until the main thread re-enables it, and that
    // flag is shared by all such listeners. A fast double tap calls toAppoint once and can also
    // block a near-simultaneous tap on another button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAppoint();
      }
    });
    target.settleLayout = Utils.findRequiredViewAsType(source, R.id.settle_layout, "field 'settleLayout'", RelativeLayout.class);
    target.timeberLayout = Utils.findRequiredViewAsType(source, R.id.go_layout, "field 'timeberLayout'", RelativeLayout.class);
    target.appoint_time = Utils.findRequiredViewAsType(source, R.id.appoint_time, "field 'appoint_time'", TextView.class);
    target.from_place = Utils.findRequiredViewAsType(source, R.id.from_place, "field 'from_place'", TextView.class);
    target.to_place = Utils.findRequiredViewAsType(source, R.id.to_place, "field 'to_place'", TextView.class);
    target.begin_type = Utils.findRequiredViewAsType(source, R.id.begin_type, "field 'begin_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call_client, "field 'call_client' and method 'callClient'");
    target.call_client = Utils.castView(view, R.id.call_client, "field 'call_client'", ImageView.class);
    callClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callClient();
      }
    });
    target.wait_time = Utils.findRequiredViewAsType(source, R.id.wait_time, "field 'wait_time'", TextView.class);
    target.wait_money = Utils.findRequiredViewAsType(source, R.id.wait_money, "field 'wait_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wait_layout_btn, "field 'wait_layout_btn' and method 'startDrive'");
    target.wait_layout_btn = Utils.castView(view, R.id.wait_layout_btn, "field 'wait_layout_btn'", Button.class);
    startDriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startDrive();
      }
    });
    view = Utils.findRequiredView(source, R.id.expand_btn, "field 'xiaLaImv' and method 'beginXiaLa'");
    target.xiaLaImv = Utils.castView(view, R.id.expand_btn, "field 'xiaLaImv'", ImageView.class);
    beginXiaLaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.beginXiaLa();
      }
    });
    view = Utils.findRequiredView(source, R.id.collapse_btn, "field 'shouqiImv' and method 'collapse'");
    target.shouqiImv = Utils.castView(view, R.id.collapse_btn, "field 'shouqiImv'", ImageView.class);
    collapseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collapse();
      }
    });
    target.go_run_time = Utils.findRequiredViewAsType(source, R.id.go_run_time, "field 'go_run_time'", TextView.class);
    target.go_wait_time = Utils.findRequiredViewAsType(source, R.id.go_wait_time, "field 'go_wait_time'", TextView.class);
    target.go_service_money = Utils.findRequiredViewAsType(source, R.id.go_service_money, "field 'go_service_money'", TextView.class);
    target.go_run_mileage = Utils.findRequiredViewAsType(source, R.id.go_run_mileage, "field 'go_run_mileage'", TextView.class);
    target.jiedanLayout = Utils.findRequiredViewAsType(source, R.id.jiedan_layout, "field 'jiedanLayout'", LinearLayout.class);
    target.order_remark = Utils.findRequiredViewAsType(source, R.id.order_remark, "field 'order_remark'", TextView.class);
    target.order_company = Utils.findRequiredViewAsType(source, R.id.order_company, "field 'order_company'", TextView.class);
    target.orderName = Utils.findRequiredViewAsType(source, R.id.order_name, "field 'orderName'", TextView.class);
    target.order_number = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'order_number'", TextView.class);
    target.endIcon = Utils.findRequiredViewAsType(source, R.id.b_location, "field 'endIcon'", ImageView.class);
    target.notTimeLayout = Utils.findRequiredViewAsType(source, R.id.not_time_layout, "field 'notTimeLayout'", LinearLayout.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout_0, "field 'expandableLayout'", ExpandableLayout.class);
    // Only the reference is stored; no MapView lifecycle calls are made by this class.
    target.map = Utils.findRequiredViewAsType(source, R.id.begin_map, "field 'map'", MapView.class);
    view = Utils.findRequiredView(source, R.id.modify, "field 'changeEnd' and method 'changeEnd'");
    target.changeEnd = Utils.castView(view, R.id.modify, "field 'changeEnd'", ImageView.class);
    changeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeEnd();
      }
    });
    // The two edit fields and their labels get no listeners here, so any text handling for them
    // has to be attached by the activity itself.
    target.mileageEdit = Utils.findRequiredViewAsType(source, R.id.mileage_edit, "field 'mileageEdit'", EditText.class);
    target.feeEdit = Utils.findRequiredViewAsType(source, R.id.fee_edit, "field 'feeEdit'", EditText.class);
    target.currentMileage = Utils.findRequiredViewAsType(source, R.id.current_mileage, "field 'currentMileage'", TextView.class);
    target.currentFee = Utils.findRequiredViewAsType(source, R.id.current_fee, "field 'currentFee'", TextView.class);
    target.cheatingLayout = Utils.findRequiredViewAsType(source, R.id.cheating_layout, "field 'cheatingLayout'", LinearLayout.class);
    // mileageTop and feeTop are stored as plain View, so no cast check runs and any widget type
    // with these ids is accepted.
    view = Utils.findRequiredView(source, R.id.mileage_top, "field 'mileageTop' and method 'mileageTop'");
    target.mileageTop = view;
    mileageTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mileageTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.fee_top, "field 'feeTop' and method 'feeTop'");
    target.feeTop = view;
    feeTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feeTop();
      }
    });
    // From here on, views are bound only to a handler: the activity has no field for them, and the
    // saved reference is what unbind uses.
    view = Utils.findRequiredView(source, R.id.start_click_go, "method 'startGo'");
    startGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startGo();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_click_wait, "method 'startWait'");
    startWaitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startWait();
      }
    });
    view = Utils.findRequiredView(source, R.id.jiedan_btn, "method 'jiedan'");
    jiedanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jiedan();
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse_btn, "method 'refuse'");
    refuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refuse();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_settle, "method 'settle'");
    settleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settle();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_wait, "method 'go_wait'");
    goWaitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go_wait();
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation, "method 'navigation'");
    navigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigation();
      }
    });
    view = Utils.findRequiredView(source, R.id.mileage_add, "method 'mileageAdd'");
    mileageAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mileageAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.mileage_sub, "method 'mileageSub'");
    mileageSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mileageSub();
      }
    });
    view = Utils.findRequiredView(source, R.id.fee_add, "method 'feeAdd'");
    feeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feeAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.fee_sub, "method 'feeSub'");
    feeSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feeSub();
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_change, "method 'sureChange'");
    sureChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sureChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_change, "method 'cancelChange'");
    cancelChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_cheating, "method 'toCheating'");
    toCheatingView = view;
    // This is a long press rather than a tap and is not debounced. The boolean from toCheating
    // tells Android whether the press was consumed, and false leaves it to the view's other touch
    // handling.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.toCheating();
      }
    });
  }

  /**
   * CallSuper means a subclass that extends unbind must still call this version, or its fields and
   * listeners stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before the field is cleared, so the activity fields can still be
    // nulled after this binding is marked released.
    DJFlowActivity target = this.target;
    // A null target means unbind already ran; a second call throws instead of touching views that
    // were already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its hold on the view tree; code that reads these
    // fields after unbind gets null.
    target.menu = null;
    target.slideView = null;
    target.title = null;
    target.beginGO = null;
    target.settleLayout = null;
    target.timeberLayout = null;
    target.appoint_time = null;
    target.from_place = null;
    target.to_place = null;
    target.begin_type = null;
    target.call_client = null;
    target.wait_time = null;
    target.wait_money = null;
    target.wait_layout_btn = null;
    target.xiaLaImv = null;
    target.shouqiImv = null;
    target.go_run_time = null;
    target.go_wait_time = null;
    target.go_service_money = null;
    target.go_run_mileage = null;
    target.jiedanLayout = null;
    target.order_remark = null;
    target.order_company = null;
    target.orderName = null;
    target.order_number = null;
    target.endIcon = null;
    target.notTimeLayout = null;
    target.expandableLayout = null;
    target.map = null;
    target.changeEnd = null;
    target.mileageEdit = null;
    target.feeEdit = null;
    target.currentMileage = null;
    target.currentFee = null;
    target.cheatingLayout = null;
    target.mileageTop = null;
    target.feeTop = null;

    // Each listener is removed before the reference is dropped, because the anonymous listeners
    // capture target and would otherwise keep the activity reachable from the views.
    toAppointView.setOnClickListener(null);
    toAppointView = null;
    callClientView.setOnClickListener(null);
    callClientView = null;
    startDriveView.setOnClickListener(null);
    startDriveView = null;
    beginXiaLaView.setOnClickListener(null);
    beginXiaLaView = null;
    collapseView.setOnClickListener(null);
    collapseView = null;
    changeEndView.setOnClickListener(null);
    changeEndView = null;
    mileageTopView.setOnClickListener(null);
    mileageTopView = null;
    feeTopView.setOnClickListener(null);
    feeTopView = null;
    startGoView.setOnClickListener(null);
    startGoView = null;
    startWaitView.setOnClickListener(null);
    startWaitView = null;
    jiedanView.setOnClickListener(null);
    jiedanView = null;
    refuseView.setOnClickListener(null);
    refuseView = null;
    settleView.setOnClickListener(null);
    settleView = null;
    goWaitView.setOnClickListener(null);
    goWaitView = null;
    navigationView.setOnClickListener(null);
    navigationView = null;
    mileageAddView.setOnClickListener(null);
    mileageAddView = null;
    mileageSubView.setOnClickListener(null);
    mileageSubView = null;
    feeAddView.setOnClickListener(null);
    feeAddView = null;
    feeSubView.setOnClickListener(null);
    feeSubView = null;
    sureChangeView.setOnClickListener(null);
    sureChangeView = null;
    cancelChangeView.setOnClickListener(null);
    cancelChangeView = null;
    // This view held a long-click listener, so the long-click slot is the one cleared.
    toCheatingView.setOnLongClickListener(null);
    toCheatingView = null;
  }
}
