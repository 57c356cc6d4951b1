/*
 * The constructor inflates the given layout and pre-checks the radio button matching type
 * ("today", "yesterday", "thismonth" or "lastmonth"; any other value checks none). Only then does
 * it register itself for changes. Each later check is passed to the listener set through
 * setOnClickListener, and the popup closes after every such change.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.taltanix.daijia.driver.app.R;

/**
 * Date-range filter shown under an anchor: a RadioGroup of ranges (today, yesterday, this month,
 * last month) that starts on the given range and reports the range picked, then closes.
 */
public class DateFilterPopup extends PopupWindow implements RadioGroup.OnCheckedChangeListener {
    private OnFilterCheckedListener listener;

    public DateFilterPopup(Context context, int layoutRes, String type) {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background drawable set, lets a touch
        // outside the popup or the Back key close it.
        setBackgroundDrawable(new ColorDrawable());
        View view = View.inflate(context, layoutRes, null);
        setContentView(view);
        RadioGroup group = (RadioGroup) view.findViewById(R.id.date_radioGroup);
        if ("today".equals(type)) {
            group.check(R.id.radio_today);
        } else if ("yesterday".equals(type)) {
            group.check(R.id.radio_yesterday);
        } else if ("thismonth".equals(type)) {
            group.check(R.id.radio_this_month);
        } else if ("lastmonth".equals(type)) {
            group.check(R.id.radio_last_month);
        }
        // The popup registers itself after the pre-check, so the initial range neither reaches the
        // listener nor closes the popup.
        group.setOnCheckedChangeListener(this);
    }

    public void setOnClickListener(OnFilterCheckedListener listener) {
        this.listener = listener;
    }

    public interface OnFilterCheckedListener {
        void onFilterChecked(RadioGroup group, int checkedId);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (listener != null) {
            listener.onFilterChecked(group, checkedId);
        }
        dismiss();
    }

    public void showAtAnchor(View anchor) {
        showAsDropDown(anchor);
    }
}
