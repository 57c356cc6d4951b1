/*
 * Binds ZXFlowActivity's layout views to the activity's fields and routes their taps to its
 * handler methods, then undoes all of it in unbind. The constructor looks up every view by
 * resource id, casts those stored in typed fields, and attaches a debounced click listener (or,
 * for one view, a long-click listener) that calls a method on the activity. Every view that gets a
 * listener is also kept in a private field here, so unbind can detach it later. After unbind the
 * activity's bound fields are null again, so the binding must be created after the layout is set
 * and unbound before the views are torn down.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.zx;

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
 * Holds the activity plus one reference per view that has a listener, so those listeners can be
 * removed again in unbind.
 */
public class ZXFlowActivity_ViewBinding implements Unbinder {
  private ZXFlowActivity target;

  /**
   * Each of these fields pairs with one handler registered in the constructor and is cleared in
   * unbind; views with no field on the activity, such as the start and settle controls, are
   * reachable only through these references.
   */
  private View beginGoBtn;
  private View callClientBtn;
  private View waitLayoutBtn;
  private View xiaLaBtn;
  private View shouqiBtn;
  private View changeEndBtn;
  private View mileageTopView;
  private View feeTopView;
  private View startGoClick;
  private View startWaitClick;
  private View jiedanClick;
  private View refuseClick;
  private View settleClick;
  private View goWaitClick;
  private View navigationClick;
  private View mileageAddClick;
  private View mileageSubClick;
  private View feeAddClick;
  private View feeSubClick;
  private View sureChangeClick;
  private View cancelChangeClick;
  private View toCheatingClick;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found; the content view must already be set or the required lookups will fail.
   */
  @UiThread
  public ZXFlowActivity_ViewBinding(ZXFlowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is "required": if an id is missing from source, Butter Knife throws, and the
   * quoted description names the field or method in the error message.
   */
  @UiThread
  public ZXFlowActivity_ViewBinding(final ZXFlowActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up and casts it in one step, so a layout element of
    // the wrong widget class fails here rather than later at first use.
    target.menu = Utils.findRequiredViewAsType(source, R.id.begin_menu, "field 'menu'", ImageView.class);
    target.slideView = Utils.findRequiredViewAsType(source, R.id.slider, "field 'slideView'", SlideView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.begin_title, "field 'title'", TextView.class);
    // view is reused as scratch storage for each control that needs both a field and a listener.
    View view;
    // Views that also get a handler are fetched untyped first, then cast separately with castView,
    // so the same reference can go to the typed activity field and to the untyped field kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.to_appointment, "field 'beginGO' and method 'toAppoint'");
    target.beginGO = Utils.castView(view, R.id.to_appointment, "field 'beginGO'", Button.class);
    beginGoBtn = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the previous tap's reset
    // runs on the main thread, so a quick double tap starts toAppoint only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    callClientBtn = view;
    // Tapping the call icon delegates straight to callClient on the activity; this binding does no
    // checks of its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callClient();
      }
    });
    target.wait_time = Utils.findRequiredViewAsType(source, R.id.wait_time, "field 'wait_time'", TextView.class);
    target.wait_money = Utils.findRequiredViewAsType(source, R.id.wait_money, "field 'wait_money'", TextView.class);
    // The button bound as wait_layout_btn triggers startDrive, not a wait action, so the id and
    // the handler name differ; keep both in step if either changes.
    view = Utils.findRequiredView(source, R.id.wait_layout_btn, "field 'wait_layout_btn' and method 'startDrive'");
    target.wait_layout_btn = Utils.castView(view, R.id.wait_layout_btn, "field 'wait_layout_btn'", Button.class);
    waitLayoutBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDrive();
      }
    });
    // The expand and collapse icons are separate views with separate handlers, beginXiaLa and
    // collapse; this binding does not coordinate which one is visible.
    view = Utils.findRequiredView(source, R.id.expand_btn, "field 'xiaLaImv' and method 'beginXiaLa'");
    target.xiaLaImv = Utils.castView(view, R.id.expand_btn, "field 'xiaLaImv'", ImageView.class);
    xiaLaBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beginXiaLa();
      }
    });
    view = Utils.findRequiredView(source, R.id.collapse_btn, "field 'shouqiImv' and method 'collapse'");
    target.shouqiImv = Utils.castView(view, R.id.collapse_btn, "field 'shouqiImv'", ImageView.class);
    shouqiBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // The expandable section and the map are only stored on the activity; any listeners on them
    // have to be set up by the activity itself.
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout_0, "field 'expandableLayout'", ExpandableLayout.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.begin_map, "field 'map'", MapView.class);
    view = Utils.findRequiredView(source, R.id.modify, "field 'changeEnd' and method 'changeEnd'");
    target.changeEnd = Utils.castView(view, R.id.modify, "field 'changeEnd'", ImageView.class);
    changeEndBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeEnd();
      }
    });
    target.person_no = Utils.findRequiredViewAsType(source, R.id.person_no, "field 'person_no'", TextView.class);
    target.p_container = Utils.findRequiredViewAsType(source, R.id.p_container, "field 'p_container'", LinearLayout.class);
    // The mileage and fee edit fields sit beside the add and subtract controls bound further down;
    // only the activity's handlers read or change their contents.
    target.mileageEdit = Utils.findRequiredViewAsType(source, R.id.mileage_edit, "field 'mileageEdit'", EditText.class);
    target.feeEdit = Utils.findRequiredViewAsType(source, R.id.fee_edit, "field 'feeEdit'", EditText.class);
    target.currentMileage = Utils.findRequiredViewAsType(source, R.id.current_mileage, "field 'currentMileage'", TextView.class);
    target.currentFee = Utils.findRequiredViewAsType(source, R.id.current_fee, "field 'currentFee'", TextView.class);
    target.cheatingLayout = Utils.findRequiredViewAsType(source, R.id.cheating_layout, "field 'cheatingLayout'", LinearLayout.class);
    // mileageTop and feeTop are stored as plain View with no cast, so the layout may use any
    // widget class for them.
    view = Utils.findRequiredView(source, R.id.mileage_top, "field 'mileageTop' and method 'mileageTop'");
    target.mileageTop = view;
    mileageTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mileageTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.fee_top, "field 'feeTop' and method 'feeTop'");
    target.feeTop = view;
    feeTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feeTop();
      }
    });
    // From here on the controls get only a handler and no activity field; the description string
    // therefore mentions just the method, and the local field is the sole reference kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.start_click_go, "method 'startGo'");
    startGoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGo();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_click_wait, "method 'startWait'");
    startWaitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startWait();
      }
    });
    view = Utils.findRequiredView(source, R.id.jiedan_btn, "method 'jiedan'");
    jiedanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jiedan();
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse_btn, "method 'refuse'");
    refuseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refuse();
      }
    });
    // Settle, wait and navigation are separate controls, each calling its own activity method with
    // no shared state in this binding.
    view = Utils.findRequiredView(source, R.id.go_settle, "method 'settle'");
    settleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settle();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_wait, "method 'go_wait'");
    goWaitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go_wait();
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation, "method 'navigation'");
    navigationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigation();
      }
    });
    // Mileage and fee each have separate add and subtract controls, four handlers in all; any
    // limit on the values is up to the activity's methods.
    view = Utils.findRequiredView(source, R.id.mileage_add, "method 'mileageAdd'");
    mileageAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mileageAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.mileage_sub, "method 'mileageSub'");
    mileageSubClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mileageSub();
      }
    });
    view = Utils.findRequiredView(source, R.id.fee_add, "method 'feeAdd'");
    feeAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feeAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.fee_sub, "method 'feeSub'");
    feeSubClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feeSub();
      }
    });
    // The confirm and cancel controls for a change call sureChange and cancelChange; neither is
    // debounced against the other, only against repeat taps.
    view = Utils.findRequiredView(source, R.id.sure_change, "method 'sureChange'");
    sureChangeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_change, "method 'cancelChange'");
    cancelChangeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelChange();
      }
    });
    // This control responds to a long press only, so a plain tap on it does nothing here.
    view = Utils.findRequiredView(source, R.id.to_cheating, "method 'toCheating'");
    toCheatingClick = view;
    // The boolean from toCheating is passed back to Android as the long-click result; true marks
    // the press as consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.toCheating();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZXFlowActivity target = this.target;
    // A second call finds target already null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so an unbind that fails part way through still
    // counts as done.
    this.target = null;

    // Nulling the activity's fields drops its references to views that are about to be destroyed.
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
    target.person_no = null;
    target.p_container = null;
    target.mileageEdit = null;
    target.feeEdit = null;
    target.currentMileage = null;
    target.currentFee = null;
    target.cheatingLayout = null;
    target.mileageTop = null;
    target.feeTop = null;

    // Each listener holds the final target captured in the constructor, so removing them keeps the
    // view tree from holding on to the activity.
    beginGoBtn.setOnClickListener(null);
    beginGoBtn = null;
    callClientBtn.setOnClickListener(null);
    callClientBtn = null;
    waitLayoutBtn.setOnClickListener(null);
    waitLayoutBtn = null;
    xiaLaBtn.setOnClickListener(null);
    xiaLaBtn = null;
    shouqiBtn.setOnClickListener(null);
    shouqiBtn = null;
    changeEndBtn.setOnClickListener(null);
    changeEndBtn = null;
    mileageTopView.setOnClickListener(null);
    mileageTopView = null;
    feeTopView.setOnClickListener(null);
    feeTopView = null;
    startGoClick.setOnClickListener(null);
    startGoClick = null;
    startWaitClick.setOnClickListener(null);
    startWaitClick = null;
    jiedanClick.setOnClickListener(null);
    jiedanClick = null;
    refuseClick.setOnClickListener(null);
    refuseClick = null;
    settleClick.setOnClickListener(null);
    settleClick = null;
    goWaitClick.setOnClickListener(null);
    goWaitClick = null;
    navigationClick.setOnClickListener(null);
    navigationClick = null;
    mileageAddClick.setOnClickListener(null);
    mileageAddClick = null;
    mileageSubClick.setOnClickListener(null);
    mileageSubClick = null;
    feeAddClick.setOnClickListener(null);
    feeAddClick = null;
    feeSubClick.setOnClickListener(null);
    feeSubClick = null;
    sureChangeClick.setOnClickListener(null);
    sureChangeClick = null;
    cancelChangeClick.setOnClickListener(null);
    cancelChangeClick = null;
    // The cheating control was registered with a long-click listener, so it is detached the same
    // way; clearing its click listener would leave the long-press handler in place.
    toCheatingClick.setOnLongClickListener(null);
    toCheatingClick = null;
  }
}
