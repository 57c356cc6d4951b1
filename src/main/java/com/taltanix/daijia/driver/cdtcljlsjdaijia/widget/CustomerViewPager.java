/*
 * ViewPager with the stock touch dispatch; when registered as a touch listener, it logs the child
 * count and each child's class name on every event.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.util3.Log2;

public class CustomerViewPager extends ViewPager implements View.OnTouchListener {
    public CustomerViewPager(Context context) {
        super(context);
    }

    public CustomerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        for (int i = 0; i < getChildCount(); i++) {
            Log2.debug("childViewSize", getChildCount() + "");
            Log2.debug("childView", getChildAt(i).getClass().getName());
        }
        // Returning false leaves the event unconsumed, so normal handling continues.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
