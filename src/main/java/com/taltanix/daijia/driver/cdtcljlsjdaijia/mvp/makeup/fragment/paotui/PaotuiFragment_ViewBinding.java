/*
 * Connects PaotuiFragment's view fields to the views of an inflated layout and later releases
 * them. The constructor looks up each id in source and assigns the view to the matching field;
 * ButterKnife's Utils throws an exception naming that field when a view is absent or of another
 * type. unbind nulls the same fields, and a binding can be cleared only once, since a second call
 * finds target already null and throws.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.paotui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.app.R;

public class PaotuiFragment_ViewBinding implements Unbinder {
    private PaotuiFragment target;

    @UiThread
    public PaotuiFragment_ViewBinding(PaotuiFragment target, View source) {
        this.target = target;
        target.orderContentBtn = Utils.findRequiredViewAsType(source, R.id.order_content,
                "field 'orderContentBtn'", Button.class);
        target.orderTimeBtn = Utils.findRequiredViewAsType(source, R.id.order_time,
                "field 'orderTimeBtn'", Button.class);
        target.orderPhone = Utils.findRequiredViewAsType(source, R.id.order_phone,
                "field 'orderPhone'", EditText.class);
        target.orderContractEdit = Utils.findRequiredViewAsType(source, R.id.order_contact,
                "field 'orderContractEdit'", EditText.class);
        target.orderLocBtn = Utils.findRequiredViewAsType(source, R.id.order_location,
                "field 'orderLocBtn'", Button.class);
        target.endLocBtn = Utils.findRequiredViewAsType(source, R.id.end_location,
                "field 'endLocBtn'", Button.class);
        target.mileageText = Utils.findRequiredViewAsType(source, R.id.mileage_txt,
                "field 'mileageText'", TextView.class);
        target.esMoneyCon = Utils.findRequiredViewAsType(source, R.id.es_money_con,
                "field 'esMoneyCon'", LinearLayout.class);
        target.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'",
                TextView.class);
        target.esMoenyText = Utils.findRequiredViewAsType(source, R.id.es_money_txt,
                "field 'esMoenyText'", TextView.class);
        target.unitText = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unitText'",
                TextView.class);
        target.loadingCashContainer = Utils.findRequiredViewAsType(source, R.id.loading_cash_container,
                "field 'loadingCashContainer'", LinearLayout.class);
        target.loadingCashImg = Utils.findRequiredViewAsType(source, R.id.loading_cash,
                "field 'loadingCashImg'", ImageView.class);
        target.orderCreateBtn = Utils.findRequiredViewAsType(source, R.id.order_create,
                "field 'orderCreateBtn'", Button.class);
        target.subMenuRecycler = Utils.findRequiredViewAsType(source, R.id.sub_menu_recycler,
                "field 'subMenuRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaotuiFragment target = this.target;
        // Guards against a double unbind, which would otherwise silently null the fields of a
        // fragment that may have been rebound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any repeat call fail fast, even if a later line
        // throws.
        this.target = null;

        target.orderContentBtn = null;
        target.orderTimeBtn = null;
        target.orderPhone = null;
        target.orderContractEdit = null;
        target.orderLocBtn = null;
        target.endLocBtn = null;
        target.mileageText = null;
        target.esMoneyCon = null;
        target.about = null;
        target.esMoenyText = null;
        target.unitText = null;
        target.loadingCashContainer = null;
        target.loadingCashImg = null;
        target.orderCreateBtn = null;
        target.subMenuRecycler = null;
    }
}
