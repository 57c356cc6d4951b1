/*
 * Wires a HuoyunFragment to its layout. The constructor looks up each view by resource id inside
 * source, casts it and stores it in a field of the fragment, and unbind() sets those same fields
 * back to null. The binding keeps the fragment in target between the two calls, so unbind() can
 * run only once per binding. The fragment's view fields hold views only after construction and
 * before unbind().
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.huoyun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.app.R;

public class HuoyunFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards marks the bindings as cleared.
   */
  private HuoyunFragment target;

  @UiThread
  public HuoyunFragment_ViewBinding(HuoyunFragment target, View source) {
    this.target = target;

    target.orderTimeBtn = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTimeBtn'", Button.class);
    target.need_move = Utils.findRequiredViewAsType(source, R.id.need_move, "field 'need_move'", RelativeLayout.class);
    target.moveJiao = Utils.findRequiredViewAsType(source, R.id.move_jiao, "field 'moveJiao'", ImageView.class);
    target.need_receipt = Utils.findRequiredViewAsType(source, R.id.need_receipt, "field 'need_receipt'", RelativeLayout.class);
    target.huidanJiao = Utils.findRequiredViewAsType(source, R.id.huidan_jiao, "field 'huidanJiao'", ImageView.class);
    target.need_return_money = Utils.findRequiredViewAsType(source, R.id.need_return_money, "field 'need_return_money'", RelativeLayout.class);
    target.huikuan_money = Utils.findRequiredViewAsType(source, R.id.huikuan_money, "field 'huikuan_money'", TextView.class);
    target.huikuanJiao = Utils.findRequiredViewAsType(source, R.id.huikuan_jiao, "field 'huikuanJiao'", ImageView.class);
    target.mileageText = Utils.findRequiredViewAsType(source, R.id.mileage_txt, "field 'mileageText'", TextView.class);
    target.esMoneyCon = Utils.findRequiredViewAsType(source, R.id.es_money_con, "field 'esMoneyCon'", LinearLayout.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'", TextView.class);
    target.esMoenyText = Utils.findRequiredViewAsType(source, R.id.es_money_txt, "field 'esMoenyText'", TextView.class);
    target.unitText = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unitText'", TextView.class);
    target.feeDetailimg = Utils.findRequiredViewAsType(source, R.id.fee_detail, "field 'feeDetailimg'", ImageView.class);
    target.loadingCashContainer = Utils.findRequiredViewAsType(source, R.id.loading_cash_container, "field 'loadingCashContainer'", LinearLayout.class);
    target.loadingCashImg = Utils.findRequiredViewAsType(source, R.id.loading_cash, "field 'loadingCashImg'", ImageView.class);
    target.b_start_addr = Utils.findRequiredViewAsType(source, R.id.b_start_addr, "field 'b_start_addr'", TextView.class);
    target.b_start_phone = Utils.findRequiredViewAsType(source, R.id.b_start_phone, "field 'b_start_phone'", TextView.class);
    target.b_start_name = Utils.findRequiredViewAsType(source, R.id.b_start_name, "field 'b_start_name'", TextView.class);
    target.b_end_addr = Utils.findRequiredViewAsType(source, R.id.b_end_addr, "field 'b_end_addr'", TextView.class);
    target.b_end_phone = Utils.findRequiredViewAsType(source, R.id.b_end_phone, "field 'b_end_phone'", TextView.class);
    target.b_end_name = Utils.findRequiredViewAsType(source, R.id.b_end_name, "field 'b_end_name'", TextView.class);
    // jing_recycler must be a RecyclerView in the layout, or the type check in the lookup fails.
    target.jing_recycler = Utils.findRequiredViewAsType(source, R.id.jing_recycler, "field 'jing_recycler'", RecyclerView.class);
    target.add_jing = Utils.findRequiredViewAsType(source, R.id.add_jing, "field 'add_jing'", Button.class);
    // Field names do not always match ids: remarkButton comes from freight_order_content,
    // startPlaceLayout and endPlaceLayout from b_start_container and b_end_container, and
    // mileageText from mileage_txt.
    target.remarkButton = Utils.findRequiredViewAsType(source, R.id.freight_order_content, "field 'remarkButton'", Button.class);
    target.startPlaceLayout = Utils.findRequiredViewAsType(source, R.id.b_start_container, "field 'startPlaceLayout'", RelativeLayout.class);
    target.endPlaceLayout = Utils.findRequiredViewAsType(source, R.id.b_end_container, "field 'endPlaceLayout'", RelativeLayout.class);
    target.orderCreateBtn = Utils.findRequiredViewAsType(source, R.id.order_create, "field 'orderCreateBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuoyunFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here, so the fragment holds no view references
    // after unbinding. Adding a binding means adding a lookup in the constructor and a null
    // assignment here.
    target.orderTimeBtn = null;
    target.need_move = null;
    target.moveJiao = null;
    target.need_receipt = null;
    target.huidanJiao = null;
    target.need_return_money = null;
    target.huikuan_money = null;
    target.huikuanJiao = null;
    target.mileageText = null;
    target.esMoneyCon = null;
    target.about = null;
    target.esMoenyText = null;
    target.unitText = null;
    target.feeDetailimg = null;
    target.loadingCashContainer = null;
    target.loadingCashImg = null;
    target.b_start_addr = null;
    target.b_start_phone = null;
    target.b_start_name = null;
    target.b_end_addr = null;
    target.b_end_phone = null;
    target.b_end_name = null;
    target.jing_recycler = null;
    target.add_jing = null;
    target.remarkButton = null;
    target.startPlaceLayout = null;
    target.endPlaceLayout = null;
    target.orderCreateBtn = null;
  }
}
