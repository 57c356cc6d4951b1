package com.taltanix.daijia.driver.cdtcljlsjdaijia.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.app.ActivityStack;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.WayPoint;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.SettleActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.RemarkDialog;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.SelectDaohangDialog;

import app.util3.ApiClient;
import app.util3.AppUtil;
import app.util3.DynamicOrderHelper;
import app.view.TimerCallback;
import util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Row-button actions of the home order list (OrderAdapter.ButtonClickListener), one presenter per
 * row. Server steps go to the endpoint of the order's business; the local progress
 * (DynamicOrder.subStatus) moves only once the server agrees. The TimerCallback (the home screen)
 * hears startAt(position) when the row's state moved, start() when the order starts counting wait
 * or travel time, and stopAt(position) when the list must be reloaded from the server (refused, or
 * the server refused a step because the order's state changed, code -10).
 */
public class OrderPresenter {

    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_ID = "YOUR_APP_ID";

    private TimerCallback callback;
    /**
     * This is the list row this presenter serves, passed back on every callback.
     */
    private int position;

    public OrderPresenter(TimerCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    /** 接单: subStatus -1 -> 0. */
    public void confirmOrder(Context context, final long orderId, final String orderType) {
        ApiService api = ApiClient.createService(ApiService.class);
        String token = token();
        Call<NormalBody> call;
        // Any type not matched below goes to the zhuanxian endpoint.
        if (orderType.equals("daijia")) {
            call = api.djJiedan(orderId, token);
        } else if (orderType.equals("zhuanche")) {
            // The signed fields are orderId, employToken, appKey and appId. The freight endpoints
            // take the signature before APP_ID.
            call = api.zcJiedan(orderId, token, APP_KEY, APP_ID, sign(orderId, token));
        } else if (orderType.equals("errand")) {
            call = api.ptJiedan(orderId, token, APP_KEY, APP_ID, sign(orderId, token));
        } else if (orderType.equals("freight")) {
            call = api.hyJiedan(orderId, token, APP_KEY, sign(orderId, token), APP_ID);
        } else {
            // The zhuanxian endpoint takes neither token nor signature.
            call = api.zxJiedan(orderId, APP_KEY);
        }
        send(context, call, new Runnable() {
            @Override
            public void run() {
                // The local row must already exist for this order and type.
                DynamicOrder order = DynamicOrder.findByIDAndType(orderId, orderType);
                order.subStatus = 0;
                order.updateSubstatus();
                callback.startAt(position);
            }
        });
    }

    /** 拒单: asks for the reason, then refuses; the order leaves the list. */
    public void confirmOrderWithDialog(final Context context, final long orderId, final String orderType) {
        final RemarkDialog.Builder builder = new RemarkDialog.Builder(context);
        builder.setTitle(R.string.judan);
        builder.setHint(R.string.refuse_reason);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            // The cause is whatever was typed, possibly empty.
            refuse(context, orderId, orderType, builder.getText());
        });
        builder.create().show();
    }

    private void refuse(Context context, long orderId, String orderType, String cause) {
        ApiService api = ApiClient.createService(ApiService.class);
        String token = token();
        Call<NormalBody> call;
        if (orderType.equals("daijia")) {
            call = api.djRefuse(orderId, token, cause);
        } else if (orderType.equals("zhuanche")) {
            // The cause is also part of the signed fields, under "cause".
            call = api.zcRefuse(orderId, token, cause, APP_KEY, APP_ID, sign(orderId, token, "cause", cause));
        } else if (orderType.equals("errand")) {
            call = api.ptRefuse(orderId, token, cause, APP_KEY, APP_ID, sign(orderId, token, "cause", cause));
        } else if (orderType.equals("freight")) {
            call = api.hyRefuse(orderId, token, cause, APP_KEY, sign(orderId, token, "cause", cause), APP_ID);
        } else {
            DriverInfo info = DriverApp.getInstance().getDriverInfo();
            // zhuanxian names the driver by id and real name instead of a token.
            call = api.zxRefuse(orderId, info.id, cause, info.realName, APP_KEY);
        }
        send(context, call, new Runnable() {
            @Override
            public void run() {
                // Open order screens are closed because the order has left the driver.
                ActivityStack.getInstance().finishOrderActivities();
                callback.stopAt(position);
            }
        });
    }

    /** 拨打电话 */
    public void showMessage(Context context, String phone) {
        AppUtil.callPhone(context, phone);
    }

    /**
     * Local moves that start the wait clock: 3 -> 5 (pause the service) and 7 -> 2 (start waiting
     * at the booked place). The travel minutes run so far are stored first.
     */
    public void setOrderSubStatus(DynamicOrder order, int subStatus) {
        // The travel minutes are stored while the old subStatus still holds, before the wait clock
        // takes over.
        DynamicOrderHelper.updateTravel(order, true);
        order.subStatus = subStatus;
        order.updateSubstatus();
        callback.startAt(position);
        callback.start();
    }

    /**
     * 开始服务: from 5 the paused service resumes locally; from 2 or 7 the server is told first.
     * Either way the wait minutes are stored and the travel clock starts (subStatus 3).
     */
    public void startService(Context context, final DynamicOrder order, String orderType) {
        // Resuming a pause needs no server call.
        if (order.subStatus == 5) {
            startTravel(order);
            return;
        }
        // If location settings are off, nothing is sent and the state stays as it was.
        if (!AppUtil.checkLocationSettings(context)) return;
        ApiService api = ApiClient.createService(ApiService.class);
        String token = token();
        long orderId = order.orderId;
        Call<NormalBody> call;
        if (orderType.equals("daijia")) {
            // startDrive carries waitedTime, so the wait minutes are brought up to date before
            // sending. startTravel stores them again after success.
            DynamicOrderHelper.updateWait(order, false);
            call = api.startDrive(token, orderId, order.waitedTime);
        } else if (orderType.equals("zhuanche")) {
            call = api.zcRun(orderId, token, APP_KEY, APP_ID, sign(orderId, token));
        } else if (orderType.equals("errand")) {
            call = api.ptRun(orderId, token, APP_KEY, APP_ID, sign(orderId, token));
        } else if (orderType.equals("freight")) {
            // Freight signs without a token, so employToken is mapped to null in the signed
            // fields.
            call = api.hyRun(orderId, APP_KEY, sign(orderId, null), APP_ID);
        } else {
            call = api.zxRun(orderId, DriverApp.getInstance().getDriverInfo().realName, APP_KEY);
        }
        send(context, call, new Runnable() {
            @Override
            public void run() {
                startTravel(order);
            }
        });
    }

    private void startTravel(DynamicOrder order) {
        DynamicOrderHelper.updateWait(order, true);
        order.subStatus = 3;
        order.updateSubstatus();
        callback.startAt(position);
        callback.start();
    }

    /** 导航: to the start until the passenger is met, then to the destination. */
    public void showNavigationDialog(Activity activity, DynamicOrder order, BaseOrder baseOrder) {
        // subStatus 0 (accepted) and 1 (heading to the booked place) are before the passenger is
        // met.
        boolean toStart = order.subStatus == 0 || order.subStatus == 1;
        BDLocation location = DriverApp.getInstance().getBaiduLocation();
        SelectDaohangDialog dialog = new SelectDaohangDialog();
        Bundle bundle = new Bundle();
        bundle.putDouble("myLat", location.getLatitude());
        bundle.putDouble("myLng", location.getLongitude());
        bundle.putDouble("endLat", toStart ? baseOrder.startLat : baseOrder.endLat);
        bundle.putDouble("endLng", toStart ? baseOrder.startLng : baseOrder.endLng);
        dialog.setEndName(toStart ? baseOrder.fromPlace : baseOrder.toPlace);
        dialog.setContext(activity);
        dialog.setArguments(bundle);
        dialog.show(activity.getFragmentManager(), "daohang");
    }

    /** True once the booked time has come. */
    public boolean isExpired(long time) {
        // time is in epoch milliseconds. Equal counts as come.
        return System.currentTimeMillis() >= time;
    }

    /** 前往预约地: 0 -> 1, local only. */
    public void markOrderReady(DynamicOrder order) {
        order.subStatus = 1;
        order.updateSubstatus();
        callback.startAt(position);
    }

    /** 到达预约地: 1 -> 7; errands have no arrive step on the server. */
    public void arriveAtPlace(Context context, final DynamicOrder order, String orderType) {
        ApiService api = ApiClient.createService(ApiService.class);
        String token = token();
        long orderId = order.orderId;
        Runnable arrived = new Runnable() {
            @Override
            public void run() {
                order.subStatus = 7;
                order.updateSubstatus();
                callback.startAt(position);
            }
        };
        if (orderType.equals("daijia")) {
            send(context, api.arrivePlace(token, orderId), arrived);
        } else if (orderType.equals("zhuanche")) {
            send(context, api.zcArrive(orderId, token, APP_KEY, APP_ID, sign(orderId, token)), arrived);
        } else if (orderType.equals("freight")) {
            send(context, api.hyWait(orderId, APP_KEY, sign(orderId, null), APP_ID), arrived);
        } else if (orderType.equals("zhuanxian")) {
            send(context, api.zxWait(orderId, DriverApp.getInstance().getDriverInfo().realName, APP_KEY), arrived);
        } else {
            // Errands and any other type move to 7 locally, with no server call.
            arrived.run();
        }
    }

    /**
     * 到达途经点 of a freight order in service: the next point after pointNo (point 0 is the
     * start) is reached on the server, then the order waits there (subStatus 5).
     */
    public void reachNextWayPoint(Context context, long orderId) {
        final DynamicOrder order = DynamicOrder.findByIDAndType(orderId, "freight");
        List<WayPoint> wayPoints = WayPoint.findByOrderId(orderId);
        // The list order must match point numbers. For example, pointNo 0 (the start) picks index
        // 1, the first way point. A point must exist after pointNo.
        Long wayPointId = wayPoints.get(order.pointNo + 1).id;
        Map<String, String> params = params(orderId, null);
        // The way point is added to the signed fields because hyReach sends it.
        params.put("waypointId", String.valueOf(wayPointId));
        Call<NormalBody> call = ApiClient.createService(ApiService.class)
                .hyReach(wayPointId, orderId, APP_KEY, AppUtil.signParams(params), APP_ID);
        send(context, call, new Runnable() {
            @Override
            public void run() {
                // pointNo advances only after the server agrees. setOrderSubStatus then stores the
                // travel minutes and starts the wait clock.
                order.pointNo++;
                order.updatePointNo();
                setOrderSubStatus(order, 5);
            }
        });
    }

    /**
     * 结算: once confirmed, the running clock's minutes are stored, the order waits for payment
     * (subStatus 4) and the settle screen opens.
     */
    public void showSettleDialog(final Context context, final DynamicOrder order, final String orderType) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.jiesuan)
                .setMessage(R.string.sure_settle)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The minutes of whichever clock is running are stored: travel in subStatus 3,
                    // wait otherwise.
                    if (order.subStatus == 3) {
                        DynamicOrderHelper.updateTravel(order, true);
                    } else {
                        DynamicOrderHelper.updateWait(order, true);
                    }
                    // subStatus 4 is stored before the settle screen opens, so the row stays
                    // waiting for payment even if that screen is left.
                    order.subStatus = 4;
                    order.updateSubstatus();
                    callback.startAt(position);
                    Intent intent = new Intent(context, SettleActivity.class);
                    intent.putExtra("orderId", order.orderId);
                    intent.putExtra("orderType", orderType);
                    context.startActivity(intent);
                })
                .show();
    }

    private static String token() {
        // This needs a signed-in driver. getDriverInfo is read without a check.
        return DriverApp.getInstance().getDriverInfo().employToken;
    }

    private static Map<String, String> params(long orderId, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        // A null token is stored as a null value. HashMap allows it.
        params.put("employToken", token);
        params.put("appKey", APP_KEY);
        params.put("appId", APP_ID);
        return params;
    }

    /** Signature of the call's fields (AppUtil.signParams), extra fields given as name, value. */
    private static String sign(long orderId, String token, String... extra) {
        Map<String, String> params = params(orderId, token);
        // Extras come in name, value pairs, and an odd last element is ignored. For example,
        // ("cause", "late") adds one field, cause=late.
        for (int i = 0; i + 1 < extra.length; i += 2) {
            params.put(extra[i], extra[i + 1]);
        }
        return AppUtil.signParams(params);
    }

    /**
     * Runs onDone when the server answers code 0. Any other code shows its message; -10 (the
     * order's state has changed) also reloads the list.
     */
    private void send(final Context context, Call<NormalBody> call, final Runnable onDone) {
        call.enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                // A non-200 answer gets the generic -100 message and no reload.
                if (response.code() == 200) {
                    NormalBody body = response.body();
                    if (body.code == 0) {
                        onDone.run();
                    } else {
                        // The message comes from the code through getErrorMessage, not from the
                        // body's own text.
                        ToastUtil.show(context, ApiClient.getErrorMessage(context, body.code));
                        if (body.code == -10) {
                            callback.stopAt(position);
                        }
                    }
                } else {
                    // onFailure ignores its arguments, so nulls are enough here.
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtil.show(context, ApiClient.getErrorMessage(context, -100));
            }
        });
    }
}
