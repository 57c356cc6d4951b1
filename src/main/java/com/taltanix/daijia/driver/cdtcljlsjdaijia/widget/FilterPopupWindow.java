/*
 * Shows a small drop-down menu under an anchor view and reports which entry the user picks. The
 * constructor inflates R.layout.accepted_popup, makes the window focusable and closable by an
 * outside touch, and registers itself on the RadioGroup. A caller sets an OnRadioSelectListener
 * and then calls showBelow. Each checked change goes to that listener, and then the window closes.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.taltanix.daijia.driver.app.R;

/**
 * Action menu of an accepted voice order, shown under an anchor: a RadioGroup of actions
 * (R.id.xiao_dan = cancel the order) that reports the action picked, then closes.
 */
public class FilterPopupWindow extends PopupWindow implements RadioGroup.OnCheckedChangeListener {
    private OnRadioSelectListener listener;

    public interface OnRadioSelectListener {
        void onChecked(RadioGroup radioGroup, int checkId);
    }

    public FilterPopupWindow(Context context) {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // PopupWindow handles outside touches and the back key only when it has a background
        // drawable, even an empty one. Without this drawable, setOutsideTouchable would not close
        // the menu.
        setBackgroundDrawable(new ColorDrawable());
        View view = View.inflate(context, R.layout.accepted_popup, null);
        setContentView(view);
        ((RadioGroup) view.findViewById(R.id.accepted_radioGroup)).setOnCheckedChangeListener(this);
    }

    public void setOnClickListener(OnRadioSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (listener != null) {
            listener.onChecked(group, checkedId);
        }
        dismiss();
    }

    public void showBelow(View anchor) {
        showAsDropDown(anchor);
    }
}
