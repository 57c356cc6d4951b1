/*
 * Binds PtUpFlowActivity's fields and click handlers to views in its layout using Butterknife
 * helpers. The constructor finds each required view under a root, casts it to the field's type and
 * stores it on the activity. For clickable views it also attaches a debouncing listener that calls
 * the matching activity method. Views that carry listeners are kept in this object's own fields so
 * that unbind can detach them. unbind must be called exactly once: it nulls the activity's bound
 * fields and removes each listener, and a second call throws.
 */
package com.taltanix.daijia.driver.mvp.pt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.ForcedTextView;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.RotateImageView;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.SlideView;

/**
 * Each instance is tied to one activity. After unbind, target is null and the instance cannot be
 * used again.
 */
public class PtUpFlowActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then uses that null as its already-unbound marker.
     */
    private PtUpFlowActivity target;

    /**
     * Ten click views are held only so that unbind can remove their listeners. Each listener
     * captures the activity, so clearing them drops those references.
     */
    private View toAppointmentView;
    private View modifyView;
    private View callStartView;
    private View callEndView;
    private View startGoView;
    private View startWaitView;
    private View jiedanView;
    private View refuseView;
    private View navigationView;
    private View toSettleView;

    /**
     * Uses the window's decor view as the search root. The activity's content view must therefore
     * already be set, or the required lookups below fail.
     */
    @UiThread
    public PtUpFlowActivity_ViewBinding(PtUpFlowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Finds each view under source by id. If a required view is missing, Butterknife throws, and
     * the quoted field and method names in each call make up the error message.
     */
    @UiThread
    public PtUpFlowActivity_ViewBinding(final PtUpFlowActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener, or only a listener.
        View view;
        target.menu = Utils.findRequiredViewAsType(source, R.id.begin_menu, "field 'menu'", ImageView.class);
        target.slideView = Utils.findRequiredViewAsType(source, R.id.slider, "field 'slideView'", SlideView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.begin_title, "field 'title'", TextView.class);
        // The view is found as a plain View first and then cast for the field, because the same
        // instance also gets a listener.
        view = Utils.findRequiredView(source, R.id.to_appointment, "field 'beginGO' and method 'toAppoint'");
        target.beginGO = Utils.castView(view, R.id.to_appointment, "field 'beginGO'", Button.class);
        toAppointmentView = view;
        // The debouncing listener ignores further clicks until it is re-enabled on the main
        // thread. A fast double tap therefore calls toAppoint only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toAppoint();
            }
        });
        target.jiedanLayout = Utils.findRequiredViewAsType(source, R.id.jiedan_layout, "field 'jiedanLayout'", LinearLayout.class);
        target.notTimeLayout = Utils.findRequiredViewAsType(source, R.id.not_time_layout, "field 'notTimeLayout'", LinearLayout.class);
        // The modify view both fills the changeEnd field and triggers the activity's changeEnd
        // method.
        view = Utils.findRequiredView(source, R.id.modify, "field 'changeEnd' and method 'changeEnd'");
        target.changeEnd = Utils.castView(view, R.id.modify, "field 'changeEnd'", TextView.class);
        modifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeEnd();
            }
        });
        // Five image slots, each bound by its own id. Every one of them must exist in the layout.
        target.detail_img_1 = Utils.findRequiredViewAsType(source, R.id.detail_img_1, "field 'detail_img_1'", ImageView.class);
        target.detail_img_2 = Utils.findRequiredViewAsType(source, R.id.detail_img_2, "field 'detail_img_2'", ImageView.class);
        target.detail_img_3 = Utils.findRequiredViewAsType(source, R.id.detail_img_3, "field 'detail_img_3'", ImageView.class);
        target.detail_img_4 = Utils.findRequiredViewAsType(source, R.id.detail_img_4, "field 'detail_img_4'", ImageView.class);
        target.detail_img_5 = Utils.findRequiredViewAsType(source, R.id.detail_img_5, "field 'detail_img_5'", ImageView.class);
        target.big_imgs_container = Utils.findRequiredViewAsType(source, R.id.big_imgs_container, "field 'big_imgs_container'", LinearLayout.class);
        target.ptType = Utils.findRequiredViewAsType(source, R.id.pt_type, "field 'ptType'", TextView.class);
        target.ptStartPlace = Utils.findRequiredViewAsType(source, R.id.pt_start_place, "field 'ptStartPlace'", TextView.class);
        target.ptEndPlace = Utils.findRequiredViewAsType(source, R.id.pt_end_place, "field 'ptEndPlace'", TextView.class);
        target.ptThingMoney = Utils.findRequiredViewAsType(source, R.id.pt_money_1, "field 'ptThingMoney'", TextView.class);
        target.ptTotalMoney = Utils.findRequiredViewAsType(source, R.id.pt_money_2, "field 'ptTotalMoney'", TextView.class);
        target.ptServiceMoney = Utils.findRequiredViewAsType(source, R.id.pt_money_3, "field 'ptServiceMoney'", TextView.class);
        // Cast to ForcedTextView, so the view under pt_money_4 must be that type or castView
        // throws.
        target.ptExtraMoney = Utils.findRequiredViewAsType(source, R.id.pt_money_4, "field 'ptExtraMoney'", ForcedTextView.class);
        target.ptDemand = Utils.findRequiredViewAsType(source, R.id.pt_demand, "field 'ptDemand'", TextView.class);
        // The two call buttons follow the same pattern as to_appointment: field, stored view,
        // debounced listener.
        view = Utils.findRequiredView(source, R.id.pt_call_start, "field 'ptCallStart' and method 'callStart'");
        target.ptCallStart = Utils.castView(view, R.id.pt_call_start, "field 'ptCallStart'", Button.class);
        callStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.callStart();
            }
        });
        view = Utils.findRequiredView(source, R.id.pt_call_end, "field 'ptCallEnd' and method 'callEnd'");
        target.ptCallEnd = Utils.castView(view, R.id.pt_call_end, "field 'ptCallEnd'", Button.class);
        callEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.callEnd();
            }
        });
        target.ptWeight = Utils.findRequiredViewAsType(source, R.id.pt_weight, "field 'ptWeight'", TextView.class);
        target.weightCon = Utils.findRequiredViewAsType(source, R.id.weight_con, "field 'weightCon'", LinearLayout.class);
        target.ptThings = Utils.findRequiredViewAsType(source, R.id.pt_things, "field 'ptThings'", TextView.class);
        target.ptStartDetailPlace = Utils.findRequiredViewAsType(source, R.id.pt_start_detail_place, "field 'ptStartDetailPlace'", TextView.class);
        target.ptEndDetailPlace = Utils.findRequiredViewAsType(source, R.id.pt_end_detail_place, "field 'ptEndDetailPlace'", TextView.class);
        target.ptYuyue = Utils.findRequiredViewAsType(source, R.id.pt_yuyue, "field 'ptYuyue'", TextView.class);
        target.ptYuyueTime = Utils.findRequiredViewAsType(source, R.id.pt_yuyue_time, "field 'ptYuyueTime'", TextView.class);
        target.jiJiaFrame = Utils.findRequiredViewAsType(source, R.id.ji_jia_frame, "field 'jiJiaFrame'", FrameLayout.class);
        target.jiJiatxt = Utils.findRequiredViewAsType(source, R.id.ji_jia_txt, "field 'jiJiatxt'", TextView.class);
        // Cast to RotateImageView, so the layout must use that widget under ji_jia_ring.
        target.jiJiaRing = Utils.findRequiredViewAsType(source, R.id.ji_jia_ring, "field 'jiJiaRing'", RotateImageView.class);
        // Bound as a plain View because no narrower type is requested.
        target.weightLine = Utils.findRequiredView(source, R.id.weight_line, "field 'weightLine'");
        target.orderDistance = Utils.findRequiredViewAsType(source, R.id.order_distance, "field 'orderDistance'", TextView.class);
        // From here on, the views only carry click handlers. The activity has no field for them,
        // so this object holds the only extra reference.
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
        view = Utils.findRequiredView(source, R.id.navigation, "method 'navigation'");
        navigationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navigation();
            }
        });
        // The last click view. It, like the others, is cleared in unbind.
        view = Utils.findRequiredView(source, R.id.to_settle, "method 'toSettle'");
        toSettleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSettle();
            }
        });
    }

    /**
     * Subclasses that override this must call super, as CallSuper requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        PtUpFlowActivity target = this.target;
        // Unbinding twice throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the work below, so any later call fails the check above.
        this.target = null;

        // Drops the activity's references to its views. Any of these fields read after unbind will
        // be null.
        target.menu = null;
        target.slideView = null;
        target.title = null;
        target.beginGO = null;
        target.jiedanLayout = null;
        target.notTimeLayout = null;
        target.changeEnd = null;
        target.detail_img_1 = null;
        target.detail_img_2 = null;
        target.detail_img_3 = null;
        target.detail_img_4 = null;
        target.detail_img_5 = null;
        target.big_imgs_container = null;
        target.ptType = null;
        target.ptStartPlace = null;
        target.ptEndPlace = null;
        target.ptThingMoney = null;
        target.ptTotalMoney = null;
        target.ptServiceMoney = null;
        target.ptExtraMoney = null;
        target.ptDemand = null;
        target.ptCallStart = null;
        target.ptCallEnd = null;
        target.ptWeight = null;
        target.weightCon = null;
        target.ptThings = null;
        target.ptStartDetailPlace = null;
        target.ptEndDetailPlace = null;
        target.ptYuyue = null;
        target.ptYuyueTime = null;
        target.jiJiaFrame = null;
        target.jiJiatxt = null;
        target.jiJiaRing = null;
        target.weightLine = null;
        target.orderDistance = null;

        // Removing each listener releases the anonymous listener and, with it, the captured
        // target. Each stored view is then nulled.
        toAppointmentView.setOnClickListener(null);
        toAppointmentView = null;
        modifyView.setOnClickListener(null);
        modifyView = null;
        callStartView.setOnClickListener(null);
        callStartView = null;
        callEndView.setOnClickListener(null);
        callEndView = null;
        startGoView.setOnClickListener(null);
        startGoView = null;
        startWaitView.setOnClickListener(null);
        startWaitView = null;
        jiedanView.setOnClickListener(null);
        jiedanView = null;
        refuseView.setOnClickListener(null);
        refuseView = null;
        navigationView.setOnClickListener(null);
        navigationView = null;
        toSettleView.setOnClickListener(null);
        toSettleView = null;
    }
}
