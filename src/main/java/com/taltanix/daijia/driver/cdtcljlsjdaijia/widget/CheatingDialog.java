package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;

import app.util3.OrderFeeCalculator;

/**
 * Manual adjustment of a running order's meter: whole kilometres and yuan added to (negative:
 * taken from) what was counted. The order keeps them (changedMileage, changedFee): its mileage
 * moves by the change of kilometres, and the fare is worked out again with the yuan on top
 * (OrderFeeCalculator). An edit is changed by the +/- buttons; a tap on the cover over it lets
 * the driver type. The flow screens' own adjustment panel uses the same steps.
 */
public class CheatingDialog extends Dialog {
    TextView currentMileage;
    EditText mileageEdit;
    TextView currentFee;
    EditText feeEdit;
    LinearLayout cheating_layout;
    View mileageTop;
    View feeTop;

    private final long orderId;
    private final String orderType;
    private final Runnable onChanged;

    /** onChanged runs after the adjustment is stored. */
    public CheatingDialog(Context context, long orderId, String orderType, Runnable onChanged) {
        super(context, R.style.Dialog);
        this.orderId = orderId;
        this.orderType = orderType;
        this.onChanged = onChanged;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cheating, null);
        setContentView(view);
        // Must come before the listeners and fill below, because they use the fields it sets.
        new CheatingDialog_ViewBinding(this, view);
        mileageTop.setOnClickListener(v -> unlock(mileageTop, mileageEdit));
        feeTop.setOnClickListener(v -> unlock(feeTop, feeEdit));
        fill(DynamicOrder.findByIDAndType(orderId, orderType), currentMileage, mileageEdit, currentFee, feeEdit);
    }

    void mileage_sub() {
        step(mileageEdit, -1);
    }

    void mileage_add() {
        step(mileageEdit, 1);
    }

    void fee_add() {
        step(feeEdit, 1);
    }

    void fee_sub() {
        step(feeEdit, -1);
    }

    void sure() {
        apply(orderId, orderType, mileageEdit, feeEdit);
        dismiss();
        // Stored and dismissed before the callback, so onChanged reads the new values.
        onChanged.run();
    }

    /** Shows the counted kilometres and the fare, and the adjustments made so far. */
    public static void fill(DynamicOrder order, TextView currentMileage, EditText mileageEdit, TextView currentFee,
                            EditText feeEdit) {
        // order.mileage is kept in metres (apply moves it by km * 1000) and is shown as kilometres
        // with one decimal.
        currentMileage.setText(String.format("%.1f", order.mileage / 1000));
        currentFee.setText(String.valueOf(new OrderFeeCalculator(order.orderId, order.orderType).orderFee));
        mileageEdit.setText(String.valueOf(order.changedMileage));
        feeEdit.setText(String.valueOf(order.changedFee));
    }

    public static void step(EditText edit, int by) {
        // Text that is not a number counts as 0, so "+" on an empty edit gives 1.
        edit.setText(String.valueOf(number(edit) + by));
    }

    public static void unlock(View cover, EditText edit) {
        cover.setVisibility(View.GONE);
        edit.requestFocus();
    }

    /** Stores the adjustments of the two edits (not a whole number counts as 0). */
    public static void apply(long orderId, String orderType, EditText mileageEdit, EditText feeEdit) {
        DynamicOrder order = DynamicOrder.findByIDAndType(orderId, orderType);
        int km = number(mileageEdit);
        // Only the difference from the earlier adjustment moves the mileage, so storing again adds
        // nothing twice. For example, 2 km stored and 5 entered adds 3000 m; entering 5 again adds
        // 0.
        order.mileage += (km - order.changedMileage) * 1000;
        order.changedMileage = km;
        // The fee adjustment replaces the earlier one; the fare is worked out again with it.
        order.changedFee = number(feeEdit);
        order.updateMileage();
        order.updateChangedMileageAndFee();
    }

    private static int number(EditText edit) {
        try {
            // Spaces are trimmed and a sign is accepted. For example, "-3" gives -3, while "1.5"
            // or an empty edit gives 0.
            return Integer.parseInt(edit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
