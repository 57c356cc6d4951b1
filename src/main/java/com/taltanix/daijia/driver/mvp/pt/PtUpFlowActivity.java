/*
 * Drives one errand order through its steps on a single screen. onCreate loads the PTOrder and the
 * stored DynamicOrder for orderId, creates a WaitingOrderPresenter bound to an OrderDataModel, and
 * fills the views. The step handlers call presenter methods, whose PtView callbacks come back to
 * showState; showState rereads the DynamicOrder and toggles the controls by its subStatus. The
 * refresh callbacks redraw the running clock, toSettle closes that clock and opens SettleActivity,
 * and a cancellation goes straight to ApiService.ptCancel.
 */
package com.taltanix.daijia.driver.mvp.pt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.taltanix.daijia.driver.app.ActivityStack;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.ManuallyLocateActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.OldMiddleWaitActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.OrderBaseActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.SettleActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.ForcedTextView;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.RemarkDialog;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.RotateImageView;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.SelectDaohangDialog;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.SlideView;

import java.util.HashMap;
import java.util.Map;

import app.util3.ApiClient;
import app.util3.AppUtil;
import app.util3.DynamicOrderHelper;
import app.util3.OrderCleaner;
import app.util3.StringUtils;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.ToastUtil;

/**
 * Flow screen of an errand (paotui) order, opened with the extras orderId and orderType "errand":
 * accept or refuse, set off, arrive, wait or start the service, change the destination, cancel,
 * and hand the order on to settlement. The steps go through WaitingOrderPresenter; the screen shows
 * what the stored sub-status allows.
 */
public class PtUpFlowActivity extends OrderBaseActivity implements PtContract.PtView {
    /**
     * Request code that ties the ManuallyLocateActivity result back to a destination change in
     * onActivityResult.
     */
    private static final int REQUEST_END = 17;
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_ID = "YOUR_APP_ID";

    ImageView menu;
    SlideView slideView;
    TextView title;
    Button beginGO;
    LinearLayout jiedanLayout;
    LinearLayout notTimeLayout;
    TextView changeEnd;
    ImageView detail_img_1;
    ImageView detail_img_2;
    ImageView detail_img_3;
    ImageView detail_img_4;
    ImageView detail_img_5;
    LinearLayout big_imgs_container;
    TextView ptType;
    TextView ptStartPlace;
    TextView ptEndPlace;
    TextView ptThingMoney;
    TextView ptTotalMoney;
    TextView ptServiceMoney;
    ForcedTextView ptExtraMoney;
    TextView ptDemand;
    Button ptCallStart;
    Button ptCallEnd;
    TextView ptWeight;
    LinearLayout weightCon;
    TextView ptThings;
    TextView ptStartDetailPlace;
    TextView ptEndDetailPlace;
    TextView ptYuyue;
    TextView ptYuyueTime;
    FrameLayout jiJiaFrame;
    TextView jiJiatxt;
    RotateImageView jiJiaRing;
    View weightLine;
    TextView orderDistance;

    /**
     * Static order data, reread from the store only after the destination changes.
     */
    private PTOrder ptOrder;
    /**
     * Stored progress of the order. showState replaces it with a fresh copy, so the step handlers
     * act on the status last shown.
     */
    private DynamicOrder dynamicOrder;
    private WaitingOrderPresenter presenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // orderId and orderExists come from OrderBaseActivity. If either check fails, the screen
        // closes before any layout is set, which leaves presenter null for onDestroy.
        ptOrder = PTOrder.findByID(orderId);
        if (!orderExists || ptOrder == null) {
            ToastUtil.show(this, getString(R.string.not_exist_order));
            finish();
            return;
        }
        setContentView(R.layout.activity_pt_up_flow);
        unbinder = ButterKnife.bind(this);
        presenter = new WaitingOrderPresenter(this, orderId);
        presenter.attach(new OrderDataModel(this), this);
        menu.setOnClickListener(v -> askCause(true));
        slideView.setText(getString(R.string.jiesuan));
        slideView.setOnSlideListener(this::toSettle);
        // showOrder runs before showState, so it reads the total price from the store directly;
        // the dynamicOrder field is still null at that point.
        showOrder();
        showState();
        // A clock that ran before the screen was closed goes on from its stored stamp.
        if (dynamicOrder.subStatus == 3) {
            // These branches follow the clocks that toSettle closes: status 3 with updateTravel
            // and status 5 with updateWait. Status 2 shares the second call.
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
        // showState has just reread the stored order, so this check sees any status change made
        // while the screen was hidden.
        if (dynamicOrder.subStatus == 3) {
            presenter.showNearby();
        }
    }

    @Override
    protected void onDestroy() {
        // presenter is null when onCreate finished early, and unbinder is only set together with
        // it, so both are skipped in that case.
        if (presenter != null) {
            presenter.destroy();
            presenter.release();
            unbinder.unbind();
        }
        super.onDestroy();
    }

    private void showOrder() {
        ptType.setText(ptOrder.errandType);
        ptYuyue.setText(ptOrder.ifNow ? R.string.now : R.string.order_time);
        ptYuyueTime.setText(AppUtil.DateFormatter.format(ptOrder.time, "MM-dd HH:mm"));
        ptStartPlace.setText(ptOrder.fromPlace);
        ptStartDetailPlace.setText(ptOrder.startDetailed);
        ptEndPlace.setText(ptOrder.toPlace);
        ptEndDetailPlace.setText(ptOrder.endDetailed);
        orderDistance.setText(getString(R.string.da_yue) + ptOrder.esMileage + getString(R.string.gongli2));
        ptDemand.setText(ptOrder.content);
        ptThings.setText(ptOrder.buyNeeds);
        if (StringUtils.isEmpty(ptOrder.weight)) {
            weightCon.setVisibility(View.GONE);
            weightLine.setVisibility(View.GONE);
        } else {
            ptWeight.setText(ptOrder.weight);
        }
        ptThingMoney.setText(getString(R.string.goods_cash) + ptOrder.goodsCash + getString(R.string.yuan));
        ptServiceMoney.setText(getString(R.string.thanks_cash) + ptOrder.thanksCash + getString(R.string.yuan));
        ptExtraMoney.setText(getString(R.string.add_services) + StringUtils.nullToEmpty(ptOrder.addServices));
        ptTotalMoney.setText(getString(R.string.total_pay) + DynamicOrder.findByIDAndType(orderId, "errand").shouldCash
                + getString(R.string.yuan));
        // The order's pictures are a comma list of addresses, at most five shown.
        if (StringUtils.isNotEmpty(ptOrder.images)) {
            // split drops trailing empty strings, so "a,b," yields two addresses. With two
            // addresses, the first two views load them and the other three are hidden.
            String[] urls = ptOrder.images.split(",");
            ImageView[] views = {detail_img_1, detail_img_2, detail_img_3, detail_img_4, detail_img_5};
            for (int i = 0; i < views.length; i++) {
                if (i < urls.length) {
                    Glide.with(this).load(urls[i]).into(views[i]);
                } else {
                    views[i].setVisibility(View.GONE);
                }
            }
            // The container is shown only when the order has pictures; otherwise it keeps the
            // visibility set by the layout.
            big_imgs_container.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the steps the stored sub-status allows. */
    private void showState() {
        // Rereading here makes every later status check on this screen use the stored value
        // instead of the copy from the previous call.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "errand");
        int s = dynamicOrder.subStatus;
        // Example for status 3: the menu, the change-end link, notTimeLayout with
        // start_click_wait, the clock and the slider are shown. The accept row, beginGO,
        // start_click_go and to_settle are hidden. A negative status shows the accept row and
        // hides the menu and the change-end link.
        jiedanLayout.setVisibility(s < 0 ? View.VISIBLE : View.GONE);
        menu.setVisibility(s < 0 ? View.GONE : View.VISIBLE);
        changeEnd.setVisibility(s < 0 || s == 4 || s == 6 ? View.GONE : View.VISIBLE);
        beginGO.setVisibility(s == 0 || s == 1 ? View.VISIBLE : View.GONE);
        // Only statuses 0 and 1 show this button: 0 labels it to_appoint and 1 labels it
        // arrive_appoint, matching the branch in toAppoint.
        beginGO.setText(s == 0 ? R.string.to_appoint : R.string.arrive_appoint);
        notTimeLayout.setVisibility(s == 7 || s == 2 || s == 3 || s == 5 ? View.VISIBLE : View.GONE);
        findViewById(R.id.start_click_go).setVisibility(s == 3 ? View.GONE : View.VISIBLE);
        findViewById(R.id.start_click_wait).setVisibility(s == 7 || s == 3 ? View.VISIBLE : View.GONE);
        jiJiaFrame.setVisibility(s == 3 || s == 5 ? View.VISIBLE : View.GONE);
        slideView.setVisibility(s == 3 || s == 5 ? View.VISIBLE : View.GONE);
        findViewById(R.id.to_settle).setVisibility(s == 4 || s == 6 ? View.VISIBLE : View.GONE);
    }

    void toAppoint() {
        if (dynamicOrder.subStatus == 0) {
            presenter.showOrderList();
        } else {
            presenter.showHome();
        }
    }

    void changeEnd() {
        Intent intent = new Intent(this, ManuallyLocateActivity.class);
        intent.putExtra("hint", getString(R.string.please_choice_end));
        startActivityForResult(intent, REQUEST_END);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is read only for the destination request and only when confirmed, so a
        // cancelled pick leaves the order unchanged.
        if (requestCode == REQUEST_END && resultCode == RESULT_OK) {
            // A business name is preferred as the new address; the detail text is used when it is
            // missing or empty. Missing coordinates arrive as 0.
            String address = StringUtils.isNotEmpty(data.getStringExtra("business"))
                    ? data.getStringExtra("business") : data.getStringExtra("detail");
            presenter.updateLocation(address, data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0));
        }
    }

    void callStart() {
        AppUtil.callPhone(this, ptOrder.passengerPhone);
    }

    void callEnd() {
        AppUtil.callPhone(this, ptOrder.phone);
    }

    void startGo() {
        // The same handler serves two states: status 5 calls setListening, and any other status
        // starts the trip. showState hides start_click_go only for status 3.
        if (dynamicOrder.subStatus == 5) {
            presenter.setListening(true);
        } else {
            presenter.startTrip();
        }
    }

    void startWait() {
        // Status 3 calls setOnline, and any other status finishes the trip. showState shows
        // start_click_wait only for statuses 3 and 7.
        if (dynamicOrder.subStatus == 3) {
            presenter.setOnline(true);
        } else {
            presenter.finishTrip();
        }
    }

    void jiedan() {
        presenter.showDriverInfo();
    }

    void refuse() {
        askCause(false);
    }

    void navigation() {
        BDLocation location = DriverApp.getInstance().getBaiduLocation();
        // Without a current fix from the location client there is no start point for the route, so
        // no dialog opens.
        if (location == null) {
            ToastUtil.show(this, getString(R.string.no_position));
            return;
        }
        // Before arriving the way leads to the start, after it to the end.
        boolean toStart = dynamicOrder.subStatus <= 1;
        // Negative statuses also count as before arrival, since the test is subStatus <= 1. The
        // chosen point and the current fix reach the dialog through its arguments bundle.
        SelectDaohangDialog dialog = new SelectDaohangDialog();
        Bundle bundle = new Bundle();
        bundle.putDouble("myLat", location.getLatitude());
        bundle.putDouble("myLng", location.getLongitude());
        bundle.putDouble("endLat", toStart ? ptOrder.startLat : ptOrder.endLat);
        bundle.putDouble("endLng", toStart ? ptOrder.startLng : ptOrder.endLng);
        dialog.setEndName(toStart ? ptOrder.fromPlace : ptOrder.toPlace);
        dialog.setContext(this);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "daohang");
    }

    /** Stops the clock, closes the running time and hands the order on to be settled (sub-status 4). */
    void toSettle() {
        presenter.destroy();
        // Only a running clock is closed: status 3 through updateTravel and status 5 through
        // updateWait, both with true. For any other status, the order goes on to settlement
        // unchanged.
        if (dynamicOrder.subStatus == 3 || dynamicOrder.subStatus == 5) {
            dynamicOrder = dynamicOrder.subStatus == 3 ? DynamicOrderHelper.updateTravel(dynamicOrder, true)
                    : DynamicOrderHelper.updateWait(dynamicOrder, true);
            dynamicOrder.subStatus = 4;
            // The new status is written to the store before SettleActivity opens.
            dynamicOrder.updateSubstatus();
        }
        Intent intent = new Intent(this, SettleActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", "errand");
        startActivity(intent);
        // finish removes this screen, so going back from settlement does not return to the flow.
        finish();
    }

    /** Asks the cause of a refusal or a cancellation. */
    private void askCause(final boolean cancel) {
        // builder is final so the OK lambda can read the typed cause when it is pressed. No cancel
        // button is set.
        final RemarkDialog.Builder builder = new RemarkDialog.Builder(this);
        builder.setHint(cancel ? R.string.cancel_reason : R.string.refuse_reason);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            if (cancel) {
                cancelOrder(builder.getText());
            } else {
                // A refusal hands the cause to the presenter instead of sending the cancel
                // request.
                presenter.showPhone(builder.getText());
            }
        });
        builder.create().show();
    }

    private void cancelOrder(String cause) {
        // This map exists only to build the signature over the same four values passed to
        // ptCancel. A field added to the request must be added here too.
        Map<String, String> params = new HashMap<>();
        params.put("appKey", APP_KEY);
        params.put("orderId", String.valueOf(orderId));
        params.put("cause", cause);
        params.put("appId", APP_ID);
        showProgress(false);
        ApiClient.createService(ApiService.class)
                .ptCancel(APP_KEY, orderId, cause, APP_ID, AppUtil.signParams(params))
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        dismissProgress();
                        // A non-200 status is routed through onFailure with a null Throwable,
                        // which shows the generic -100 message.
                        if (response.code() != 200) {
                            onFailure(call, null);
                        } else if (response.body().code == 0) {
                            ToastUtil.show(PtUpFlowActivity.this, getString(R.string.qu_xiao_jie));
                            dynamicOrder.delete();
                            OrderCleaner.deleteOrderData(orderId, "errand");
                            ActivityStack.getInstance().finishOrderActivities();
                        } else {
                            ToastUtil.show(PtUpFlowActivity.this,
                                    ApiClient.getErrorMessage(PtUpFlowActivity.this, response.body().code));
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        dismissProgress();
                        ToastUtil.show(PtUpFlowActivity.this, ApiClient.getErrorMessage(PtUpFlowActivity.this, -100));
                    }
                });
    }

    /**
     * The accept, arrive, ready and trip-start callbacks all just redraw from the stored status
     * through showState.
     */
    @Override
    public void onAccepted() {
        showState();
    }

    @Override
    public void onArrived() {
        showState();
    }

    @Override
    public void onReadyToStart() {
        showState();
    }

    @Override
    public void onDestinationUpdated() {
        // Rereads the order, so ptOrder, which navigation uses later, holds whatever end point the
        // store now has.
        ptOrder = PTOrder.findByID(orderId);
        ptEndPlace.setText(ptOrder.toPlace);
    }

    @Override
    public void onTravelStarted() {
        showState();
    }

    @Override
    public void onWaitStarted() {
        showState();
        // Waiting at the booked place is counted on the waiting screen.
        if (dynamicOrder.subStatus == 2) {
            Intent intent = new Intent(this, OldMiddleWaitActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("orderType", "errand");
            startActivity(intent);
        }
    }

    @Override
    public void refreshWaitTime() {
        DynamicOrder order = DynamicOrder.findByIDAndType(orderId, "errand");
        if (order == null) {
            return; // the order was settled or cancelled and this screen closed
        }
        // updateWait gets false here, where toSettle passes true, and the minutes shown come from
        // the copy it returns.
        order = DynamicOrderHelper.updateWait(order, false);
        jiJiatxt.setText(order.waitedTime + getString(R.string.minute));
    }

    @Override
    public void refreshTravelTime() {
        DynamicOrder order = DynamicOrder.findByIDAndType(orderId, "errand");
        if (order == null) {
            return; // the order was settled or cancelled and this screen closed
        }
        // Same as the wait clock but for travel: updateTravel gets false here, while toSettle
        // passes true when closing.
        order = DynamicOrderHelper.updateTravel(order, false);
        jiJiatxt.setText(order.travelTime + getString(R.string.minute));
    }
}
