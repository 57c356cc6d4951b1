package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.os.Bundle;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;

/**
 * Base of the screens of one order. The order comes by the starting intent's extras "orderId" and
 * "orderType"; orderExists tells whether the phone still holds it (its progress row).
 */
public abstract class OrderBaseActivity extends BaseActivity {
    protected boolean orderExists;
    protected long orderId;
    protected String orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras give orderId 0 and orderType null. Subclasses check orderExists before
        // they use the order.
        orderId = getIntent().getLongExtra("orderId", 0);
        orderType = getIntent().getStringExtra("orderType");
        orderExists = DynamicOrder.isExits(orderId, orderType);
    }
}
