package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.zx;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj.DJFlowActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.OldMiddleWaitActivity;

import app.service.ServicePresenter;
import app.util3.ApiClient;

import retrofit2.Call;

/**
 * Flow screen of a zhuanxian (intercity line) order: the daijia flow screen with the seats of the
 * order, run by CharterOrderPresenter; waiting at the booked place is counted on the waiting
 * screen. No transfer: the menu only cancels.
 */
public class ZXFlowActivity extends DJFlowActivity implements ZXContract.ZXView {
    private static final String APP_KEY = "YOUR_APP_KEY";

    public TextView person_no;
    public LinearLayout p_container;

    @Override
    protected int layout() {
        return R.layout.activity_zx_flow;
    }

    @Override
    protected BaseOrder findOrder() {
        return ZXOrder.findByID(orderId);
    }

    @Override
    protected ServicePresenter createPresenter() {
        // The presenter gets the zhuanxian model and this screen as its view before it is returned
        // to the base class.
        CharterOrderPresenter charter = new CharterOrderPresenter(this, orderId);
        charter.attachView(new ZXModelImpl(this), this);
        return charter;
    }

    /**
     * A new destination goes through CharterOrderPresenter, so this cast holds only while
     * createPresenter returns that class.
     */
    @Override
    protected void updateEnd(String address, double lat, double lng) {
        ((CharterOrderPresenter) presenter).updateLocation(address, lat, lng);
    }

    @Override
    protected Call<NormalBody> cancelCall(String cause) {
        // Cancelling sends the signed-in driver's profile fields along with the cause.
        DriverInfo me = DriverApp.getInstance().getDriverInfo();
        return ApiClient.createService(ApiService.class).zxCancel(orderId, me.id, me.realName, me.phone, me.companyId,
                me.userName, me.photo, me.starLevel, cause, APP_KEY);
    }

    @Override
    protected void showOrder() {
        super.showOrder();
        ZXOrder zx = (ZXOrder) order;
        title.setText(zx.getZxOrderType(this));
        p_container.setVisibility(View.VISIBLE);
        // zx_people is formatted with the order's number of people.
        person_no.setText(getString(R.string.zx_people, zx.peopleNumber));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the waiting screen the service may have started there.
        showState();
        // Nearby info is asked for again only while the service runs (subStatus 3).
        if (dynamicOrder.subStatus == 3) {
            presenter.showNearby();
        }
    }

    @Override
    public void onSubStatusReset() {
        showState();
    }

    @Override
    public void showCompleted() {
        showState();
    }

    @Override
    public void showWaitTime() {
        // Wait and travel ticks both just refresh the meter.
        showMeter();
    }

    @Override
    public void showTravelTime() {
        showMeter();
    }

    @Override
    public void showTravelMode() {
        showState();
    }

    @Override
    public void showWaitMode() {
        showState();
        // The waiting screen opens only when waiting at the booked place (subStatus 2). It finds
        // the order by orderId and orderType.
        if (dynamicOrder.subStatus == 2) {
            Intent intent = new Intent(this, OldMiddleWaitActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("orderType", orderType);
            startActivity(intent);
        }
    }
}
