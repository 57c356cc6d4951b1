/*
 * onCreate fixes the order's state and fees, then stores the row it re-reads in order, which every
 * later step reads and updates. The confirm button chains check, confirm and loadTaskData under
 * one progress dialog; each step starts the next only on reply code 0. An order found already at
 * sub status 6 joins the chain at loadTaskData. The finish button sends the pay type, and its
 * success runs onFinished. Every endpoint is chosen by orderType, and all replies go through
 * Reply.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taltanix.daijia.driver.app.ActivityStack;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.CompleteTaskInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.LocationInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.CusDetailDialog;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.RemarkDialog;

import java.util.HashMap;
import java.util.Map;

import app.util3.ApiClient;
import app.util3.AppUtil;
import app.util3.OrderCleaner;
import app.util3.OrderFeeCalculator;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.ToastUtil;

/**
 * Settles an order (extras orderId, orderType), opened from the order list (sub status 4/6) and
 * the flow screens. The fare is OrderFeeCalculator's, over the order's price rules and its local
 * mileage and minutes; the driver adds toll, remote and other fees and a memo and confirms:
 * checkTask, then confirmTask with the order's track (jsonLocs), after which the order stands at
 * sub status 6. completeTaskData then gives the passenger and the amount due, and finishTask with
 * the chosen pay type closes the order: it is removed locally and the driver is back at work.
 */
public class SettleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are sent as appKey and appId with every signed call and added to each signature; the
     * zhuanxian calls take neither.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_ID = "YOUR_APP_ID";

    private long orderId;
    private String orderType;
    private DynamicOrder order;
    private CompleteTaskInfo taskInfo;
    /**
     * The memo starts as the stored one and is changed by the memo dialog; confirm sends it and
     * stores it in the order.
     */
    private String memo;
    private ApiService api;
    private EditText guoluEdit, yuanchengEdit, otherEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle);
        setTitle(R.string.jiesuan);
        orderId = getIntent().getLongExtra("orderId", 0);
        orderType = getIntent().getStringExtra("orderType");
        api = ApiClient.createService(ApiService.class);
        guoluEdit = (EditText) findViewById(R.id.settle_guolu);
        yuanchengEdit = (EditText) findViewById(R.id.settle_yuancheng);
        otherEdit = (EditText) findViewById(R.id.settle_other);
        for (int id : new int[]{R.id.settle_memo, R.id.settle_confirm, R.id.settle_passenger, R.id.settle_finish}) {
            findViewById(id).setOnClickListener(this);
        }

        DynamicOrder found = DynamicOrder.findByIDAndType(orderId, orderType);
        // Settling ends the service: from here on no mileage or minutes are counted (sub status 4).
        if (found != null && (found.subStatus == 3 || found.subStatus == 5)) {
            found.subStatus = 4;
            found.updateSubstatus();
        }
        // An order already confirmed (6) keeps its fees; an unknown one is refused by the
        // calculator, which closes the order screens.
        if (found == null || found.subStatus != 6) {
            new OrderFeeCalculator(orderId, orderType);
        }
        // The order is read again after the calculator, so the fees shown are those now stored,
        // not the copy held in found.
        order = DynamicOrder.findByIDAndType(orderId, orderType);
        if (order == null) {
            // With no stored order the fee fields stay unfilled.
            return;
        }
        memo = order.memo;
        showFee();
        // An order already confirmed goes straight to fetching the amount due, which swaps in the
        // pay choice.
        if (order.subStatus == 6) {
            showProgress(false);
            loadTaskData();
        }
    }

    private void showFee() {
        // The mileage is shown as order.mileage divided by 1000, the same value confirm sends.
        text(R.id.settle_mileage, getString(R.string.settle_mileage, order.mileage / 1000));
        text(R.id.settle_wait_time, getString(R.string.settle_wait_time, order.waitedTime));
        text(R.id.settle_travel_time, getString(R.string.settle_travel_time, order.travelTime));
        text(R.id.settle_start_fee, getString(R.string.settle_start_fee, order.qbFee));
        text(R.id.settle_mileage_fee, getString(R.string.settle_mileage_fee, order.disFee));
        text(R.id.settle_wait_fee, getString(R.string.settle_wait_fee, order.waitFee));
        text(R.id.settle_time_fee, getString(R.string.settle_time_fee, order.travalTimeCost));
        text(R.id.settle_total, getString(R.string.settle_total, order.shouldCash));
        if (memo != null && !memo.isEmpty()) {
            text(R.id.settle_memo, getString(R.string.settle_memo, memo));
        }
    }

    private void text(int id, String value) {
        ((TextView) findViewById(id)).setText(value);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settle_memo:
                final RemarkDialog.Builder builder = new RemarkDialog.Builder(this);
                builder.setHint(getString(R.string.settle_add_memo)).setText(memo)
                        .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                            memo = builder.getText();
                            text(R.id.settle_memo, getString(R.string.settle_memo, memo));
                            dialog.dismiss();
                        });
                builder.create().show();
                break;
            case R.id.settle_confirm:
                // The progress stays up through check, confirm and loadTaskData. Only
                // loadTaskData's success, or an error in any of the three, dismisses it.
                showProgress(false);
                check().enqueue(new Reply() {
                    @Override
                    void ok(NormalBody body) {
                        confirm();
                    }
                });
                break;
            case R.id.settle_passenger:
                CusDetailDialog detail = new CusDetailDialog();
                Bundle args = new Bundle();
                // This passes the CompleteTaskInfo stored by the last loadTaskData, which holds
                // the passenger's details.
                args.putSerializable("completeTaskInfo", taskInfo);
                detail.setArguments(args);
                detail.show(getSupportFragmentManager(), "cusDetail");
                break;
            case R.id.settle_finish:
                showProgress(false);
                // The balance radio button sends "balance"; any other choice, or none, sends
                // "cash".
                boolean balance = ((RadioGroup) findViewById(R.id.settle_pay_type)).getCheckedRadioButtonId() == R.id.settle_pay_balance;
                finishCall(balance ? "balance" : "cash").enqueue(new Reply() {
                    @Override
                    void ok(NormalBody body) {
                        onFinished();
                    }
                });
                break;
        }
    }

    /** Sends the fees; the order then stands confirmed (6) with the extras, the memo and the sum taken. */
    private void confirm() {
        final int guolu, yuancheng, other;
        try {
            guolu = number(guoluEdit);
            yuancheng = number(yuanchengEdit);
            other = number(otherEdit);
        } catch (NumberFormatException e) {
            // A bad extra ends the chain here, so the progress left up by check is dismissed.
            dismissProgress();
            ToastUtil.show(this, getString(R.string.input_right_amount));
            return;
        }
        // The sum taken is the fare plus the three extras: a shouldCash of 58.5 with extras of 10,
        // 0 and 5 gives 73.5.
        final double realCash = order.shouldCash + guolu + yuancheng + other;
        double mileage = order.mileage / 1000;
        Location end = DriverApp.getInstance().getLastLocation();
        // Without a last known location both coordinates are null; they are sent that way and
        // signed as null.
        Double lng = end == null ? null : end.getLongitude();
        Double lat = end == null ? null : end.getLatitude();
        // The order's stored track is serialised once and used both in the call and in the
        // signature.
        String locs = new Gson().toJson(LocationInfo.queryOrderLocs(DriverApp.getInstance().getDriverId(), orderId, orderType));
        String sign = sign("orderId", orderId, "realCash", realCash, "guoluMoney", guolu, "yuanchengMoney", yuancheng,
                "otherMoney", other, "mileage", mileage, "waitedTime", order.waitedTime, "travelTime", order.travelTime,
                "toPlaceLng", lng, "toPlaceLat", lat, "startPrice", order.qbFee, "mileagePrice", order.disFee,
                "runTimePrice", order.travalTimeCost, "waitPrice", order.waitFee, "memo", memo, "jsonLocs", locs);
        Call<NormalBody> call;
        switch (orderType) {
            case "zhuanche":
                call = api.zcConfirmTask(orderId, realCash, guolu, yuancheng, other, mileage, order.waitedTime, order.travelTime, null,
                        lng, lat, order.qbFee, order.disFee, order.travalTimeCost, order.waitFee, memo, APP_KEY, sign, APP_ID, locs);
                break;
            case "errand":
                call = api.ptConfirmTask(orderId, realCash, guolu, yuancheng, other, mileage, order.waitedTime, order.travelTime, null,
                        lng, lat, order.qbFee, order.disFee, order.travalTimeCost, order.waitFee, memo, APP_KEY, sign, APP_ID, locs);
                break;
            case "freight":
                call = api.hyConfirmTask(orderId, realCash, guolu, yuancheng, other, mileage, order.waitedTime, order.travelTime, null,
                        lng, lat, order.qbFee, order.disFee, order.travalTimeCost, order.waitFee, memo, APP_KEY, sign, APP_ID, locs);
                break;
            case "zhuanxian":
                // The zhuanxian call takes neither the key, the signature nor the app id.
                call = api.zxConfirmTask(orderId, realCash, guolu, yuancheng, other, mileage, order.waitedTime, order.travelTime, null,
                        lng, lat, order.qbFee, order.disFee, order.travalTimeCost, order.waitFee, memo, locs);
                break;
            default:
                call = api.confirmTask(orderId, realCash, guolu, yuancheng, other, mileage, order.waitedTime, order.travelTime, null,
                        lng, lat, order.qbFee, order.disFee, order.travalTimeCost, order.waitFee, memo, APP_KEY, sign, APP_ID, locs);
        }
        call.enqueue(new Reply() {
            @Override
            void ok(NormalBody body) {
                // Sub status 6 makes a reopened screen skip the calculator and go straight to
                // loadTaskData. shouldCash now includes the extras, so later sums start from it.
                order.subStatus = 6;
                order.isCheck = 2;
                order.guoluFee = guolu;
                order.yuancFee = yuancheng;
                order.otherFee = other;
                order.memo = memo;
                order.shouldCash = realCash;
                order.postPaid = realCash;
                order.updateConfirmAdjust();
                loadTaskData();
            }
        });
    }

    /** The passenger and the amount still due (the sum less the coupon), then the pay choice. */
    private void loadTaskData() {
        completeCall().enqueue(new Reply() {
            @Override
            void ok(NormalBody body) {
                dismissProgress();
                taskInfo = new Gson().fromJson(body.data, CompleteTaskInfo.class);
                // The amount due is the confirmed sum less the coupon: 73.5 with a 10.0 coupon
                // leaves 63.5.
                order.postPaid = order.shouldCash - taskInfo.couponMoney;
                order.updateConfirm();
                text(R.id.settle_total, getString(R.string.settle_total, order.shouldCash));
                text(R.id.settle_due, getString(R.string.settle_due, order.postPaid));
                text(R.id.settle_passenger, getString(R.string.settle_passenger, taskInfo.passengerName));
                // The fee inputs give way to the pay choice, from which finishTask is reached.
                findViewById(R.id.settle_fee_layout).setVisibility(View.GONE);
                findViewById(R.id.settle_pay_layout).setVisibility(View.VISIBLE);
            }
        });
    }

    private void onFinished() {
        dismissProgress();
        // Both the order row and the order's other local data are removed before the screen
        // leaves.
        order.delete();
        OrderCleaner.deleteOrderData(orderId, orderType);
        ToastUtil.show(this, getString(R.string.succeed));
        // This closes the order screens, then brings up WorkActivity with FLAG_ACTIVITY_CLEAR_TOP,
        // which clears any activities above an existing instance.
        ActivityStack.getInstance().finishOrderActivities();
        startActivity(new Intent(this, WorkActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private Call<NormalBody> check() {
        String sign = sign("orderId", orderId);
        // The type dispatch is the same as in confirm: zhuanche, errand, freight and zhuanxian
        // have their own endpoints, and any other type uses the generic one.
        switch (orderType) {
            case "zhuanche":
                return api.zcCheckTask(orderId, APP_KEY, sign, APP_ID);
            case "errand":
                return api.ptCheckTask(orderId, APP_KEY, sign, APP_ID);
            case "freight":
                return api.hyCheckTask(orderId, APP_KEY, sign, APP_ID);
            case "zhuanxian":
                return api.zxCheckTask(orderId);
            default:
                return api.checkTask(orderId, APP_KEY, sign, APP_ID);
        }
    }

    private Call<NormalBody> completeCall() {
        String sign = sign("orderId", orderId);
        // This fetches the passenger and coupon data that loadTaskData reads from body.data.
        switch (orderType) {
            case "zhuanche":
                return api.zcCompleteTask(orderId, APP_KEY, sign, APP_ID);
            case "errand":
                return api.ptCompleteTask(orderId, APP_KEY, sign, APP_ID);
            case "freight":
                return api.hyCompleteTask(orderId, APP_KEY, sign, APP_ID);
            case "zhuanxian":
                return api.zxCompleteTask(orderId);
            default:
                return api.completeTask(orderId, APP_KEY, sign, APP_ID);
        }
    }

    private Call<NormalBody> finishCall(String payType) {
        // The pay type is both a call parameter and part of the signature.
        String sign = sign("orderId", orderId, "payType", payType);
        switch (orderType) {
            case "zhuanche":
                return api.zcFinishTask(orderId, payType, APP_KEY, sign, APP_ID);
            case "errand":
                return api.ptFinishTask(orderId, payType, APP_KEY, sign, APP_ID);
            case "freight":
                return api.hyFinishTask(orderId, payType, APP_KEY, sign, APP_ID);
            case "zhuanxian":
                return api.zxFinishTask(orderId, payType);
            default:
                return api.finishTask(orderId, payType, APP_KEY, sign, APP_ID);
        }
    }

    /** The request signature over the call's parameters plus appKey and appId. */
    private static String sign(Object... namesAndValues) {
        Map<String, String> params = new HashMap<>();
        // Arguments come in name-value pairs, so their count must be even. sign("orderId", 42)
        // maps orderId to "42" before appKey and appId are added, and a null value is kept as a
        // null entry.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            params.put((String) namesAndValues[i], value == null ? null : String.valueOf(value));
        }
        params.put("appKey", APP_KEY);
        params.put("appId", APP_ID);
        return AppUtil.signParams(params);
    }

    private static int number(EditText edit) {
        String value = edit.getText().toString().trim();
        // An empty field counts as 0; other text must be a whole number, or NumberFormatException
        // reaches confirm.
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /** Passes a reply with code 0 on; another code, or no reply, is shown as its error message. */
    private abstract class Reply implements Callback<NormalBody> {

        /**
         * This is called only for a 200 reply whose body has code 0. The ok method must dismiss
         * the progress itself once its chain is done, as loadTaskData and onFinished do.
         */
        abstract void ok(NormalBody body);

        @Override
        public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
            NormalBody body = response.body();
            if (response.code() != 200 || body == null) {
                // A missing body or a status other than 200 is handled as a failed call and shown
                // as the message for code -100.
                onFailure(call, null);
            } else if (body.code == 0) {
                ok(body);
            } else {
                // An error code ends the chain here, so the progress is dismissed before the
                // message is shown.
                dismissProgress();
                ToastUtil.show(SettleActivity.this, ApiClient.getErrorMessage(SettleActivity.this, body.code));
            }
        }

        @Override
        public void onFailure(Call<NormalBody> call, Throwable t) {
            dismissProgress();
            ToastUtil.show(SettleActivity.this, ApiClient.getErrorMessage(SettleActivity.this, -100));
        }
    }
}
