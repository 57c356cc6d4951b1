/*
 * Runs a freight order screen whose stage is read from the stored DynamicOrder, never kept only in
 * memory. Buttons call OrderTripPresenter, which reports back through the show* callbacks. The
 * state callbacks run showState, which reloads the record and sets each button's visibility from
 * subStatus and pointNo. Cancelling goes straight to the API with a signed parameter map. Settling
 * stops the presenter, closes the wait of a sub-status 5 order and opens SettleActivity. The
 * refresh callbacks reread the record on each tick to show waited or travel minutes.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.app.ActivityStack;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.WayPoint;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.ManuallyLocateActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.OldMiddleWaitActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.OrderBaseActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.SettleActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.RemarkDialog;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.SelectDaohangDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util3.ApiClient;
import app.util3.AppUtil;
import app.util3.DynamicOrderHelper;
import app.util3.OrderCleaner;
import app.util3.StringUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.ToastUtil;

/**
 * Flow screen of a freight (huoyun) order, opened with the extras orderId and orderType "freight":
 * accept or refuse, set off, arrive (wait), start the service, reach the route's points one by
 * one, change the destination (kept on the phone), cancel, and hand the order on to settlement.
 * The route's points are stored in order, start first; pointNo is the last point reached.
 */
public class HYFlowActivity extends OrderBaseActivity implements HYFlowContract.HYFlowView {
    /**
     * Request code for the destination picker, checked in onActivityResult.
     */
    private static final int REQUEST_END = 17;
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_ID = "YOUR_APP_ID";

    private HYOrder order;
    private DynamicOrder dynamicOrder;
    /**
     * Loaded once in onCreate; showState and the reach button index it by pointNo.
     */
    private List<WayPoint> wayPoints;
    private OrderTripPresenter presenter;
    private TextView endPlace;
    private TextView timeText;
    private Button reachButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing local order closes the screen before any view or presenter is built, so later
        // code can rely on order.
        order = HYOrder.findByID(orderId);
        if (!orderExists || order == null) {
            ToastUtil.show(this, getString(R.string.not_exist_order));
            finish();
            return;
        }
        setContentView(R.layout.activity_hy_flow);
        presenter = new OrderTripPresenter(this, orderId);
        presenter.attach(new OrderApiModel(this), this);
        wayPoints = WayPoint.findByOrderId(orderId);
        endPlace = (TextView) findViewById(R.id.pt_end_place);
        timeText = (TextView) findViewById(R.id.ji_jia_txt);
        reachButton = (Button) findViewById(R.id.hy_reach);
        ((TextView) findViewById(R.id.hy_order_no)).setText(getString(R.string.order_id) + order.orderNumber + "  "
                + AppUtil.DateFormatter.format(order.time, "MM-dd HH:mm"));
        ((TextView) findViewById(R.id.hy_truck)).setText(order.truckTypeName);
        ((TextView) findViewById(R.id.pt_start_place)).setText(order.fromPlace);
        endPlace.setText(order.toPlace);
        StringBuilder route = new StringBuilder();
        // Index 0 and the last entry are skipped and the stops are numbered from 1. For example,
        // with 4 points the text lists points 1 and 2.
        for (int i = 1; i < wayPoints.size() - 1; i++) {
            WayPoint point = wayPoints.get(i);
            route.append(i).append(". ").append(point.address).append("  ").append(StringUtils.nullToEmpty(point.contacts))
                    .append(' ').append(StringUtils.nullToEmpty(point.phone)).append('\n');
        }
        ((TextView) findViewById(R.id.hy_way_points)).setText(route.toString().trim());

        findViewById(R.id.begin_menu).setOnClickListener(v -> askCause(true));
        findViewById(R.id.pt_call_start).setOnClickListener(v -> AppUtil.callPhone(this, order.passengerPhone));
        findViewById(R.id.modify).setOnClickListener(v -> changeEnd());
        findViewById(R.id.jiedan_btn).setOnClickListener(v -> presenter.showDriverInfo());
        findViewById(R.id.refuse_btn).setOnClickListener(v -> askCause(false));
        findViewById(R.id.to_appointment).setOnClickListener(v -> {
            // At sub-status 0 this calls showOrderList; any other sub-status calls showHome.
            // showState shows the button only at 0 and 1.
            if (dynamicOrder.subStatus == 0) {
                presenter.showOrderList();
            } else {
                presenter.showHome();
            }
        });
        findViewById(R.id.start_click_go).setOnClickListener(v -> {
            // At sub-status 5 this calls setListening; otherwise it calls startTrip.
            if (dynamicOrder.subStatus == 5) {
                presenter.setListening(true);
            } else {
                presenter.startTrip();
            }
        });
        findViewById(R.id.start_click_wait).setOnClickListener(v -> {
            // At sub-status 3 this calls setOnline; otherwise it calls finishTrip. The button is
            // visible only at 3 and 7.
            if (dynamicOrder.subStatus == 3) {
                presenter.setOnline(true);
            } else {
                presenter.finishTrip();
            }
        });
        // Reports the point after the last one reached. For example, pointNo 0 sends the id of
        // wayPoints[1].
        reachButton.setOnClickListener(v -> presenter.finishOrder(wayPoints.get(dynamicOrder.pointNo + 1).id));
        findViewById(R.id.navigation).setOnClickListener(v -> navigation());
        findViewById(R.id.to_settle).setOnClickListener(v -> toSettle());
        // Must run before the checks below, because it is what loads dynamicOrder.
        showState();
        // A clock that ran before the screen was closed goes on from its stored stamp.
        if (dynamicOrder.subStatus == 3) {
            presenter.showNearby();
        } else if (dynamicOrder.subStatus == 2 || dynamicOrder.subStatus == 5) {
            presenter.showVoiceOrder();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the waiting screen the service may have started there.
        showState();
        if (dynamicOrder.subStatus == 3) {
            presenter.showNearby();
        }
    }

    @Override
    protected void onDestroy() {
        // presenter is null when onCreate returned early for a missing order.
        if (presenter != null) {
            presenter.destroy();
            presenter.release();
        }
        super.onDestroy();
    }

    /** Shows the steps the stored sub-status and the reached points allow. */
    private void showState() {
        // Reread on every call, so changes written by the presenter or other screens are seen.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "freight");
        int s = dynamicOrder.subStatus;
        // pointNo at or past the last index counts as the end. For example, with 4 points, pointNo
        // 3 is the end.
        boolean atEnd = dynamicOrder.pointNo >= wayPoints.size() - 1;
        findViewById(R.id.jiedan_layout).setVisibility(s < 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.begin_menu).setVisibility(s < 0 ? View.GONE : View.VISIBLE);
        findViewById(R.id.modify).setVisibility(s < 0 || s == 4 || s == 6 ? View.GONE : View.VISIBLE);
        Button beginGo = (Button) findViewById(R.id.to_appointment);
        beginGo.setVisibility(s == 0 || s == 1 ? View.VISIBLE : View.GONE);
        beginGo.setText(s == 0 ? R.string.to_appoint : R.string.arrive_appoint);
        // && binds tighter than ||, so atEnd limits only sub-status 5.
        findViewById(R.id.not_time_layout).setVisibility(s == 7 || s == 2 || s == 3 || s == 5 && !atEnd
                ? View.VISIBLE : View.GONE);
        findViewById(R.id.start_click_go).setVisibility(s == 3 ? View.GONE : View.VISIBLE);
        findViewById(R.id.start_click_wait).setVisibility(s == 7 || s == 3 ? View.VISIBLE : View.GONE);
        reachButton.setVisibility(s == 3 && !atEnd ? View.VISIBLE : View.GONE);
        // The next point is a stop until only the end is left.
        if (dynamicOrder.pointNo < wayPoints.size() - 2) {
            // With 4 points, pointNo 0 and 1 label stops 1 and 2, and pointNo 2 shows the end
            // text.
            reachButton.setText(getString(R.string.arrive_way_point_2) + (dynamicOrder.pointNo + 1));
        } else {
            reachButton.setText(R.string.arrive_end);
        }
        timeText.setVisibility(s == 3 || s == 5 ? View.VISIBLE : View.GONE);
        // Settlement is offered at sub-status 4 and 6, and at 5 once the end is reached.
        findViewById(R.id.to_settle).setVisibility(s == 5 && atEnd || s == 4 || s == 6 ? View.VISIBLE : View.GONE);
    }

    private void changeEnd() {
        Intent intent = new Intent(this, ManuallyLocateActivity.class);
        intent.putExtra("hint", getString(R.string.please_choice_end));
        startActivityForResult(intent, REQUEST_END);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_END && resultCode == RESULT_OK) {
            String address = StringUtils.isNotEmpty(data.getStringExtra("business"))
                    ? data.getStringExtra("business") : data.getStringExtra("detail");
            // Latitude and longitude default to 0 when the result lacks them.
            presenter.updateEndAddress(address, data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0));
        }
    }

    private void navigation() {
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

    /** Stops the clock, closes the running time and hands the order on to be settled (sub-status 4). */
    private void toSettle() {
        // The presenter is stopped before the record is changed. onDestroy calls destroy again
        // later.
        presenter.destroy();
        if (dynamicOrder.subStatus == 5) {
            // Only a sub-status 5 order has its wait closed and moves to 4. At 4 or 6 the stored
            // record is left unchanged.
            dynamicOrder = DynamicOrderHelper.updateWait(dynamicOrder, true);
            dynamicOrder.subStatus = 4;
            dynamicOrder.updateSubstatus();
        }
        Intent intent = new Intent(this, SettleActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", "freight");
        startActivity(intent);
        finish();
    }

    /** Asks the cause of a refusal or a cancellation. */
    private void askCause(final boolean cancel) {
        final RemarkDialog.Builder builder = new RemarkDialog.Builder(this);
        builder.setHint(cancel ? R.string.cancel_reason : R.string.refuse_reason);
        // Confirm dismisses the dialog first. The text then cancels the order, or for a refusal is
        // passed to showPhone.
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            if (cancel) {
                cancelOrder(builder.getText());
            } else {
                presenter.showPhone(builder.getText());
            }
        });
        builder.create().show();
    }

    private void cancelOrder(String cause) {
        Map<String, String> params = new HashMap<>();
        // The map holds the same values as the call so signParams can sign them. A value changed
        // in one place must change in the other.
        params.put("orderId", String.valueOf(orderId));
        params.put("cause", cause);
        params.put("appKey", APP_KEY);
        params.put("appId", APP_ID);
        params.put("isDriver", "true");
        showProgress(false);
        ApiClient.createService(ApiService.class)
                .hyCancel(orderId, cause, APP_KEY, AppUtil.signParams(params), APP_ID, true)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        dismissProgress();
                        // A non-200 HTTP answer takes the failure path and shows the message for
                        // code -100.
                        if (response.code() != 200) {
                            onFailure(call, null);
                        } else if (response.body().code == 0) {
                            ToastUtil.show(HYFlowActivity.this, getString(R.string.qu_xiao_jie));
                            // On success the record and the order's local data are removed and
                            // every order screen closes.
                            dynamicOrder.delete();
                            OrderCleaner.deleteOrderData(orderId, "freight");
                            ActivityStack.getInstance().finishOrderActivities();
                        } else {
                            // Any other body code shows its mapped message and the order stays.
                            ToastUtil.show(HYFlowActivity.this,
                                    ApiClient.getErrorMessage(HYFlowActivity.this, response.body().code));
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        dismissProgress();
                        ToastUtil.show(HYFlowActivity.this, ApiClient.getErrorMessage(HYFlowActivity.this, -100));
                    }
                });
    }

    @Override
    public void showAccepted() {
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
        // Waiting at the booked place is counted on the waiting screen.
        if (dynamicOrder.subStatus == 2) {
            Intent intent = new Intent(this, OldMiddleWaitActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("orderType", "freight");
            startActivity(intent);
        }
    }

    @Override
    public void showOrderUpdated() {
        // A point reached: the order stops there, its clock counting waiting time.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "freight");
        // Works on a freshly read record, so the stored pointNo goes up by one, e.g. 1 becomes 2.
        dynamicOrder.pointNo++;
        dynamicOrder.updatePointNo();
        presenter.setOnline(true);
    }

    @Override
    public void showEndAddress() {
        // Reloaded so the end text and navigation use the new destination.
        order = HYOrder.findByID(orderId);
        endPlace.setText(order.toPlace);
    }

    @Override
    public void refreshWaitTime() {
        DynamicOrder current = DynamicOrder.findByIDAndType(orderId, "freight");
        if (current == null) {
            return; // the order was settled or cancelled and this screen closed
        }
        // Passes false here, unlike the true that toSettle passes, and shows the waited minutes
        // that come back.
        current = DynamicOrderHelper.updateWait(current, false);
        timeText.setText(current.waitedTime + getString(R.string.minute));
    }

    @Override
    public void refreshTravelTime() {
        DynamicOrder current = DynamicOrder.findByIDAndType(orderId, "freight");
        if (current == null) {
            return; // the order was settled or cancelled and this screen closed
        }
        // Recomputed from the record on each call; the minutes shown come from the returned
        // travelTime.
        current = DynamicOrderHelper.updateTravel(current, false);
        timeText.setText(current.travelTime + getString(R.string.minute));
    }
}
