/*
 * OrderBaseActivity reads the order first; onCreate closes the screen at once if the order is no
 * longer stored. Otherwise it picks the presenter for the order type and attaches itself as that
 * presenter's BaseView. The presenter then calls back refreshWaitTime or showWaitTime for the
 * minutes and showWaitSeconds or setSeconds for the seconds. It may also call one of three trip
 * callbacks, each of which closes the screen. onDestroy destroys and then releases the presenter.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.os.Bundle;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.order.OrderApiModel;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.order.OrderTripPresenter;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.zx.CharterOrderPresenter;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.zx.ZXModelImpl;
import com.taltanix.daijia.driver.mvp.pt.OrderDataModel;
import com.taltanix.daijia.driver.mvp.pt.WaitingOrderPresenter;

import app.service.BaseView;
import app.service.ServicePresenter;
import app.util3.DynamicOrderHelper;
import util.ToastUtil;

/**
 * Waiting screen of an order (extras orderId, orderType: errand, freight or zhuanxian): the waited
 * minutes and the seconds of the running minute, which the order's presenter ticks to this screen
 * alone; "go" ends the wait and the screen closes once the service runs.
 */
public class OldMiddleWaitActivity extends OrderBaseActivity implements BaseView {
    private ServicePresenter presenter;
    private TextView minutesText;
    private TextView secondsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!orderExists) {
            ToastUtil.show(this, getString(R.string.not_exist_order));
            finish();
            // Returning before setContentView leaves presenter null, which onDestroy checks.
            return;
        }
        setContentView(R.layout.activity_old_middle_wait);
        minutesText = (TextView) findViewById(R.id.wait_minutes);
        secondsText = (TextView) findViewById(R.id.wait_seconds);
        if ("freight".equals(orderType)) {
            OrderTripPresenter trip = new OrderTripPresenter(this, orderId);
            trip.attach(new OrderApiModel(this), this);
            presenter = trip;
        } else if ("zhuanxian".equals(orderType)) {
            CharterOrderPresenter charter = new CharterOrderPresenter(this, orderId);
            charter.attachView(new ZXModelImpl(this), this);
            presenter = charter;
        } else {
            WaitingOrderPresenter errand = new WaitingOrderPresenter(this, orderId);
            errand.attach(new OrderDataModel(this), this);
            presenter = errand;
        }
        findViewById(R.id.wait_go).setOnClickListener(v -> {
            // At sub status 5 the button turns listening on instead of starting the trip.
            if (DynamicOrder.findByIDAndType(orderId, orderType).subStatus == 5) {
                presenter.setListening(true);
            } else {
                presenter.startTrip();
            }
        });
        // Counts on from the stored wait stamp.
        presenter.showVoiceOrder();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void refreshWaitTime() {
        DynamicOrder order = DynamicOrder.findByIDAndType(orderId, orderType);
        if (order == null) {
            return; // the order was settled or cancelled and this screen closed
        }
        // The minutes are taken from the stored order after updateWait brings it up to date; they
        // are not counted on this screen.
        order = DynamicOrderHelper.updateWait(order, false);
        minutesText.setText(String.valueOf(order.waitedTime));
    }

    @Override
    public void showWaitTime() {
        refreshWaitTime();
    }

    /**
     * The seconds are pushed by the presenter and only shown here.
     */
    @Override
    public void showWaitSeconds(int seconds) {
        secondsText.setText(String.valueOf(seconds));
    }

    @Override
    public void setSeconds(int seconds) {
        showWaitSeconds(seconds);
    }

    @Override
    public void onTravelStarted() {
        finish();
    }

    @Override
    public void showTravel() {
        finish();
    }

    @Override
    public void showTravelMode() {
        finish();
    }
}
