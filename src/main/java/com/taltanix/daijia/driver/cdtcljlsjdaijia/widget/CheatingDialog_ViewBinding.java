/*
 * Binds a CheatingDialog to its inflated layout. The constructor looks up seven views by id and
 * stores them in the dialog's fields. It then wires six clickable views to dialog methods: plus
 * and minus for mileage and for fee, and confirm and cancel. Those six views are also kept in this
 * object's own fields because unbind needs them to detach the listeners. unbind reverses the
 * constructor and may run only once per binding. Afterwards the dialog's bound fields are null, so
 * the dialog must not touch them.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.app.R;

public class CheatingDialog_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind uses it as its already-cleared flag.
     */
    private CheatingDialog target;

    private View mileageSubView;
    private View mileageAddView;
    private View feeAddView;
    private View feeSubView;
    private View sureChangeView;
    private View cancelChangeView;

    /**
     * Must run on the main thread. Each lookup throws when the id is absent from source or the
     * view has the wrong type, and the description string names the field or method in that error.
     * A layout change therefore fails here rather than as a later null.
     */
    @UiThread
    public CheatingDialog_ViewBinding(CheatingDialog target, View source) {
        this.target = target;

        // Scratch slot for each clickable view before it is copied into its own field.
        View view;
        target.currentMileage = Utils.findRequiredViewAsType(source, R.id.current_mileage, "field 'currentMileage'", TextView.class);
        target.mileageEdit = Utils.findRequiredViewAsType(source, R.id.mileage_edit, "field 'mileageEdit'", EditText.class);
        target.currentFee = Utils.findRequiredViewAsType(source, R.id.current_fee, "field 'currentFee'", TextView.class);
        target.feeEdit = Utils.findRequiredViewAsType(source, R.id.fee_edit, "field 'feeEdit'", EditText.class);
        target.mileageTop = Utils.findRequiredView(source, R.id.mileage_top, "field 'mileageTop'");
        target.feeTop = Utils.findRequiredView(source, R.id.fee_top, "field 'feeTop'");
        target.cheating_layout = Utils.findRequiredViewAsType(source, R.id.cheating_layout, "field 'cheating_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.mileage_sub, "method 'mileage_sub'");
        mileageSubView = view;
        // The debouncing listener lets only the first of several rapid taps through, so a double
        // tap calls mileage_sub once; the other five buttons work the same way.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mileage_sub();
            }
        });
        view = Utils.findRequiredView(source, R.id.mileage_add, "method 'mileage_add'");
        mileageAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mileage_add();
            }
        });
        view = Utils.findRequiredView(source, R.id.fee_add, "method 'fee_add'");
        feeAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fee_add();
            }
        });
        view = Utils.findRequiredView(source, R.id.fee_sub, "method 'fee_sub'");
        feeSubView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fee_sub();
            }
        });
        // The ids sure_change and cancel_change lead to the dialog's sure and cancel methods,
        // whose names differ from the ids.
        view = Utils.findRequiredView(source, R.id.sure_change, "method 'sure'");
        sureChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sure();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_change, "method 'cancel'");
        cancelChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
    }

    /**
     * Reads the target into a local and clears the field before releasing anything, so a second
     * call throws instead of working on an already-cleared dialog.
     */
    @Override
    @CallSuper
    public void unbind() {
        CheatingDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.currentMileage = null;
        target.mileageEdit = null;
        target.currentFee = null;
        target.feeEdit = null;
        target.mileageTop = null;
        target.feeTop = null;
        target.cheating_layout = null;

        // Listeners are removed before the views are dropped because each anonymous listener holds
        // the dialog, and removing it cuts that link from the view tree.
        mileageSubView.setOnClickListener(null);
        mileageSubView = null;
        mileageAddView.setOnClickListener(null);
        mileageAddView = null;
        feeAddView.setOnClickListener(null);
        feeAddView = null;
        feeSubView.setOnClickListener(null);
        feeSubView = null;
        sureChangeView.setOnClickListener(null);
        sureChangeView = null;
        cancelChangeView.setOnClickListener(null);
        cancelChangeView = null;
    }
}
