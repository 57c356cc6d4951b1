package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.taltanix.daijia.driver.app.ActivityStack;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.ManuallyLocateActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.OrderBaseActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.SettleActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.TurnOrderActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.CheatingDialog;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.RemarkDialog;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.SelectDaohangDialog;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.SlideView;

import net.cachapa.expandablelayout.ExpandableLayout;

import app.service.ServicePresenter;
import app.util3.ApiClient;
import app.util3.AppUtil;
import app.util3.DynamicOrderHelper;
import app.util3.OrderCleaner;
import app.util3.OrderFeeCalculator;
import app.util3.StringUtils;
import util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Flow screen of a daijia order (extras orderId, orderType): accept or refuse, set off, slide on
 * arrival, wait (from the booked time), drive with the meter running, pause and go on, settle;
 * change the destination, navigate, call the customer; a long press on the fare adjusts mileage
 * and fare (CheatingDialog); the menu transfers or cancels the order. Each step is shown from
 * the order's stored sub-status. ZXFlowActivity runs a zhuanxian order on the same screen, so the
 * bound members are public.
 */
public class DJFlowActivity extends OrderBaseActivity implements DJContract.DJView {
    /**
     * Request code of the destination picker; onActivityResult matches it.
     */
    private static final int REQUEST_END = 17;

    public ImageView menu;
    public SlideView slideView;
    public TextView title;
    public Button beginGO;
    public RelativeLayout settleLayout;
    public RelativeLayout timeberLayout;
    public TextView appoint_time;
    public TextView from_place;
    public TextView to_place;
    public TextView begin_type;
    public ImageView call_client;
    public TextView wait_time;
    public TextView wait_money;
    public Button wait_layout_btn;
    public ImageView xiaLaImv;
    public ImageView shouqiImv;
    public TextView go_run_time;
    public TextView go_wait_time;
    public TextView go_service_money;
    public TextView go_run_mileage;
    public LinearLayout jiedanLayout;
    public TextView order_remark;
    public TextView order_company;
    public TextView orderName;
    public TextView order_number;
    public ImageView endIcon;
    public LinearLayout notTimeLayout;
    public ExpandableLayout expandableLayout;
    public MapView map;
    public ImageView changeEnd;
    public EditText mileageEdit;
    public EditText feeEdit;
    public TextView currentMileage;
    public TextView currentFee;
    public LinearLayout cheatingLayout;
    public View mileageTop;
    public View feeTop;

    protected BaseOrder order;
    protected DynamicOrder dynamicOrder;
    protected ServicePresenter presenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order = findOrder();
        // The screen closes before anything is bound, so the lifecycle methods below check map and
        // presenter for null.
        if (!orderExists || order == null) {
            ToastUtil.show(this, getString(R.string.not_exist_order));
            finish();
            return;
        }
        // Subclasses supply their own layout, order and presenter through layout, findOrder and
        // createPresenter.
        setContentView(layout());
        unbinder = ButterKnife.bind(this);
        presenter = createPresenter();
        menu.setOnClickListener(v -> showMenu());
        slideView.setText(getString(R.string.arrive_appoint));
        slideView.setOnSlideListener(() -> presenter.showHome());
        // showState loads dynamicOrder, which the checks below read, so it must run before them.
        showOrder();
        showState();
        // A clock that ran before the screen was closed goes on from its stored stamp.
        if (dynamicOrder.subStatus == 3) {
            presenter.showNearby();
        } else if (dynamicOrder.subStatus == 2 || dynamicOrder.subStatus == 5) {
            presenter.showVoiceOrder();
        }
    }

    protected int layout() {
        return R.layout.activity_dj_flow;
    }

    protected BaseOrder findOrder() {
        return DJOrder.findByID(orderId);
    }

    protected ServicePresenter createPresenter() {
        DJPresenterImpl dj = new DJPresenterImpl(this, orderId);
        dj.attach(new DJModelImpl(this), this);
        return dj;
    }

    protected void updateEnd(String address, double lat, double lng) {
        ((DJPresenterImpl) presenter).updateLocation(address, lat, lng);
    }

    protected Call<NormalBody> cancelCall(String cause) {
        // Subclasses replace this with the cancel call for their own order type.
        return ApiClient.createService(ApiService.class)
                .djCancel(DriverApp.getInstance().getDriverInfo().employToken, orderId, cause);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // map stays unbound when onCreate closed the screen for a missing order.
        if (map != null) {
            map.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (map != null) {
            map.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // presenter, map and unbinder are all set in onCreate after the order check, so this one
        // null check covers all three.
        if (presenter != null) {
            presenter.destroy();
            presenter.release();
            map.onDestroy();
            unbinder.unbind();
        }
        super.onDestroy();
    }

    protected void showOrder() {
        // Read again each time, so a changed destination is shown.
        order = findOrder();
        title.setText(R.string.daijia);
        order_number.setText(getString(R.string.order_id) + order.orderNumber);
        orderName.setText(order.passengerName);
        order_company.setText(order.companyAbbreviation);
        appoint_time.setText(getString(R.string.yu_yue_time) + AppUtil.DateFormatter.format(order.time, "MM-dd HH:mm"));
        from_place.setText(order.fromPlace);
        to_place.setText(StringUtils.isEmpty(order.toPlace) ? getString(R.string.no_place) : order.toPlace);
        order_remark.setText(order.memo);
    }

    /** Shows the steps the stored sub-status allows, and the meter. */
    protected void showState() {
        // Read again each time, so each view follows the stored sub-status.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        int s = dynamicOrder.subStatus;
        // Indexed by sub-status plus one, so only -1 to 7 are valid: -1 is yi_paidan, 3 is
        // flow_running, 5 is flow_paused and 7 is arrive.
        int[] names = {R.string.yi_paidan, R.string.yi_jiedan, R.string.yi_chufa, R.string.flow_waiting,
                R.string.flow_running, R.string.jiesuan, R.string.flow_paused, R.string.jiesuan, R.string.arrive};
        begin_type.setText(names[s + 1]);
        // Below 0 the order is not yet accepted: only accept and refuse are shown.
        menu.setVisibility(s < 0 ? View.GONE : View.VISIBLE);
        jiedanLayout.setVisibility(s < 0 ? View.VISIBLE : View.GONE);
        changeEnd.setVisibility(s < 0 ? View.GONE : View.VISIBLE);
        beginGO.setVisibility(s == 0 ? View.VISIBLE : View.GONE);
        slideView.setVisibility(s == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.wait_layout).setVisibility(s == 7 || s == 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.go_wait).setVisibility(s == 7 ? View.VISIBLE : View.GONE);
        // The countdown is shown while waiting and before the booked time is reached.
        notTimeLayout.setVisibility(s == 7 && System.currentTimeMillis() < order.time ? View.VISIBLE : View.GONE);
        // At 3 (driving) and 5 (paused), the meter and settle are shown.
        timeberLayout.setVisibility(s == 3 || s == 5 ? View.VISIBLE : View.GONE);
        settleLayout.setVisibility(s == 3 || s == 5 ? View.VISIBLE : View.GONE);
        findViewById(R.id.start_click_wait).setVisibility(s == 3 ? View.VISIBLE : View.GONE);
        findViewById(R.id.start_click_go).setVisibility(s == 5 ? View.VISIBLE : View.GONE);
        showMeter();
    }

    /** The running clock's whole minutes are stored first, so the fare counts them. */
    protected void showMeter() {
        DynamicOrder d = DynamicOrder.findByIDAndType(orderId, orderType);
        if (d == null) {
            return; // the order was settled or cancelled and this screen closed
        }
        // Only the running clock is brought up to date: travel while driving, wait while waiting
        // or paused.
        if (d.subStatus == 3) {
            DynamicOrderHelper.updateTravel(d, false);
            d.updateTravelMin();
            d.updateTravelTimestamp();
        } else if (d.subStatus == 2 || d.subStatus == 5) {
            DynamicOrderHelper.updateWait(d, false);
            d.updateWaitMin();
            d.updateWaitTimestamp();
        }
        OrderFeeCalculator fee = new OrderFeeCalculator(orderId, orderType);
        // Both the wait line and the driving screen show the same waited minutes.
        wait_time.setText(getString(R.string.settle_wait_time, d.waitedTime));
        wait_money.setText(getString(R.string.settle_wait_fee, fee.waitFee));
        go_wait_time.setText(getString(R.string.settle_wait_time, d.waitedTime));
        go_run_time.setText(getString(R.string.settle_travel_time, d.travelTime));
        go_run_mileage.setText(getString(R.string.settle_mileage, d.mileage / 1000));
        go_service_money.setText(getString(R.string.settle_total, fee.orderFee));
    }

    private void showMenu() {
        // Only daijia orders can be transferred; for other types the single item is cancel.
        final boolean daijia = "daijia".equals(orderType);
        String[] items = daijia ? new String[]{getString(R.string.turn_order), getString(R.string.cancel_order)}
                : new String[]{getString(R.string.cancel_order)};
        new AlertDialog.Builder(this).setItems(items, (d, which) -> {
            // which is 0 for transfer only when the transfer item is present.
            if (daijia && which == 0) {
                Intent intent = new Intent(this, TurnOrderActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderType", orderType);
                startActivity(intent);
            } else {
                askCause(R.string.cancel_reason, this::cancelOrder);
            }
        }).show();
    }

    private interface CauseListener {
        void onCause(String cause);
    }

    private void askCause(int hint, final CauseListener listener) {
        final RemarkDialog.Builder builder = new RemarkDialog.Builder(this);
        builder.setHint(hint);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            // The text is passed as typed and may be empty.
            listener.onCause(builder.getText());
        });
        builder.create().show();
    }

    /** Cancels the accepted order on the server, then drops it from the phone and closes its screens. */
    private void cancelOrder(String cause) {
        showProgress(false);
        cancelCall(cause).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                dismissProgress();
                // A non-200 status gets the same message as a transport failure.
                if (response.code() != 200) {
                    onFailure(call, null);
                } else if (response.body().code == 0) {
                    ToastUtil.show(DJFlowActivity.this, getString(R.string.qu_xiao_jie));
                    // Local data is removed only after the server confirms the cancel.
                    dynamicOrder.delete();
                    OrderCleaner.deleteOrderData(orderId, orderType);
                    // This also closes this screen, since it is an order screen.
                    ActivityStack.getInstance().finishOrderActivities();
                } else {
                    ToastUtil.show(DJFlowActivity.this, ApiClient.getErrorMessage(DJFlowActivity.this, response.body().code));
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                dismissProgress();
                ToastUtil.show(DJFlowActivity.this, ApiClient.getErrorMessage(DJFlowActivity.this, -100));
            }
        });
    }

    public void toAppoint() {
        presenter.showOrderList();
    }

    public void callClient() {
        AppUtil.callPhone(this, order.passengerPhone);
    }

    public void startDrive() {
        presenter.startTrip();
    }

    public void beginXiaLa() {
        expandableLayout.expand(true);
        xiaLaImv.setVisibility(View.GONE);
        shouqiImv.setVisibility(View.VISIBLE);
    }

    public void collapse() {
        expandableLayout.collapse(true);
        shouqiImv.setVisibility(View.GONE);
        xiaLaImv.setVisibility(View.VISIBLE);
    }

    public void changeEnd() {
        Intent intent = new Intent(this, ManuallyLocateActivity.class);
        intent.putExtra("hint", getString(R.string.please_choice_end));
        startActivityForResult(intent, REQUEST_END);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_END && resultCode == RESULT_OK) {
            // The business name is preferred; the detail address is used when it is empty.
            String address = StringUtils.isNotEmpty(data.getStringExtra("business"))
                    ? data.getStringExtra("business") : data.getStringExtra("detail");
            // A missing position comes through as 0.
            updateEnd(address, data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0));
        }
    }

    public void mileageTop() {
        CheatingDialog.unlock(mileageTop, mileageEdit);
    }

    public void feeTop() {
        CheatingDialog.unlock(feeTop, feeEdit);
    }

    public void startGo() {
        // From the paused meter (5) driving goes on; from any other state the trip is started.
        if (dynamicOrder.subStatus == 5) {
            presenter.setListening(true);
        } else {
            presenter.startTrip();
        }
    }

    public void startWait() {
        // While driving (3) the meter is paused; otherwise the trip is finished.
        if (dynamicOrder.subStatus == 3) {
            presenter.setOnline(true);
        } else {
            presenter.finishTrip();
        }
    }

    public void jiedan() {
        presenter.showDriverInfo();
    }

    public void refuse() {
        askCause(R.string.refuse_reason, cause -> presenter.showPhone(cause));
    }

    /** Stops the meter, closes the running time and hands the order on to be settled (sub-status 4). */
    public void settle() {
        // The presenter is stopped first, so no tick changes the clocks while they are closed.
        presenter.destroy();
        DynamicOrder d = DynamicOrder.findByIDAndType(orderId, orderType);
        // Any state other than driving closes the wait clock, including paused (5).
        d = d.subStatus == 3 ? DynamicOrderHelper.updateTravel(d, true) : DynamicOrderHelper.updateWait(d, true);
        // Stored before SettleActivity opens, so it reads sub-status 4.
        d.subStatus = 4;
        d.updateSubstatus();
        Intent intent = new Intent(this, SettleActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", orderType);
        startActivity(intent);
        // This screen closes so going back does not return to the running meter.
        finish();
    }

    public void go_wait() {
        presenter.finishTrip();
    }

    public void navigation() {
        BDLocation location = DriverApp.getInstance().getBaiduLocation();
        if (location == null) {
            ToastUtil.show(this, getString(R.string.no_position));
            return;
        }
        // Before arriving the way leads to the start, after it to the end.
        boolean toStart = dynamicOrder.subStatus <= 1;
        SelectDaohangDialog dialog = new SelectDaohangDialog();
        Bundle bundle = new Bundle();
        bundle.putDouble("myLat", location.getLatitude());
        bundle.putDouble("myLng", location.getLongitude());
        bundle.putDouble("endLat", toStart ? order.startLat : order.endLat);
        bundle.putDouble("endLng", toStart ? order.startLng : order.endLng);
        dialog.setEndName(toStart ? order.fromPlace : order.toPlace);
        dialog.setContext(this);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "daohang");
    }

    public void mileageAdd() {
        CheatingDialog.step(mileageEdit, 1);
    }

    public void mileageSub() {
        CheatingDialog.step(mileageEdit, -1);
    }

    public void feeAdd() {
        CheatingDialog.step(feeEdit, 1);
    }

    public void feeSub() {
        CheatingDialog.step(feeEdit, -1);
    }

    public void sureChange() {
        CheatingDialog.apply(orderId, orderType, mileageEdit, feeEdit);
        cheatingLayout.setVisibility(View.GONE);
        showMeter();
    }

    public void cancelChange() {
        cheatingLayout.setVisibility(View.GONE);
    }

    public boolean toCheating() {
        new CheatingDialog(this, orderId, orderType, this::showMeter).show();
        // Returning true consumes the long press, so no click follows.
        return true;
    }

    // Steps reported by the presenter: each shows the stored state again.

    @Override
    public void showAccepted() {
        // Each step shows the stored state again instead of keeping its own copy.
        showState();
    }

    @Override
    public void showSetOff() {
        showState();
    }

    @Override
    public void showArrived() {
        showState();
    }

    @Override
    public void showTravel() {
        showState();
    }

    @Override
    public void showWait() {
        showState();
    }

    @Override
    public void refreshWaitTime() {
        showMeter();
    }

    @Override
    public void refreshTravelTime() {
        showMeter();
    }

    @Override
    public void showWaitSeconds(int seconds) {
        DynamicOrder d = DynamicOrder.findByIDAndType(orderId, orderType);
        // Whole minutes come from the stored stamp; the seconds come from the presenter's tick.
        wait_time.setText(getString(R.string.settle_wait_time, DynamicOrderHelper.updateWait(d, false).waitedTime)
                + seconds + getString(R.string.second));
    }

    @Override
    public void showEndAddress() {
        // Reads the order again, so the new destination is shown.
        showOrder();
    }
}
