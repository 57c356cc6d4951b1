/*
 * Drives a driver work screen: each public method sends one asynchronous Retrofit request built by
 * ApiClient, reads the NormalBody reply with Gson and passes the result to WorkPresenterView or
 * shows a toast. The presenter shares only the context and view given to its constructor, plus a
 * location receiver that it creates but never registers, so the owner must register and unregister
 * it. loadOrders is the central path. It first starts loadVoiceOrder, then rebuilds the local
 * order tables from the server reply, keeps one DynamicOrder per order, drops DynamicOrders whose
 * order is gone and hands the merged list to the view. Most handlers send a non-200 HTTP status
 * through their own onFailure.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DistancePriceInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.HomeResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.NearDriver;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.NoticeResult2;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PaymentResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.VoicePageResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.util3.ApiClient;
import app.util3.AppUtil;
import app.util3.OrderCleaner;
import app.util3.StringUtils;
import util.ToastUtil;

import app.view.WorkPresenterView;

import errors.ErrorReporter;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no request state between calls, so several requests can be in flight at once and their
 * callbacks may reach the view in any order.
 */
public class WorkPresenter {
    /**
     * Used for toasts, for the device id in recordLogin and for sending the token-expiry broadcast
     * in loadOrders.
     */
    private Context context;
    /**
     * Receives every result. The callbacks call it without checking whether the screen is still
     * alive.
     */
    private WorkPresenterView view;

    /**
     * The receiver is built here rather than at its field declaration. Because it is an inner
     * class, it reads this presenter's view, which is assigned just above.
     */
    public WorkPresenter(WorkPresenterView view, Context context) {
        this.view = view;
        this.context = context;

        locationReceiver = new LocationChangeReceiver();
    }

    /**
     * A non-static inner class, so every broadcast it gets is forwarded to the enclosing
     * presenter's view. It does nothing until someone outside this class registers it.
     */
    public class LocationChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The location comes from the "params_location" extra. If the intent lacks it,
            // getParcelableExtra returns null and the view is handed null.
            BDLocation bdLocation = intent.getParcelableExtra("params_location");
            view.onLocationChanged(bdLocation);
        }
    }

    /**
     * Public so the owner can register and unregister it with the broadcast mechanism. It is
     * assigned once, in the constructor.
     */
    public LocationChangeReceiver locationReceiver;

    /**
     * Requests drivers near a point only when wwgg is false. When it is true, nothing is sent and
     * the view is not called. Note that the request takes lat before lng, the reverse of this
     * method's parameter order.
     */
    public void loadNearDrivers(Double lng, Double lat, boolean wwgg) {
        if (!wwgg) {
            ApiClient.createService(ApiService.class)
                    .queryNearDrivers(DriverApp.getInstance().getDriverInfo().employToken, lat, lng)
                    .enqueue(new Callback<NormalBody>() {
                        @Override
                        public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                            // Any status other than 200 is sent to onFailure with null arguments.
                            // That handler ignores both arguments and shows the same generic
                            // message as a network error.
                            if (response.code() == 200) {
                                NormalBody body = response.body();
                                // A body code of 0 means success. Any other code is turned into a
                                // message by ApiClient and shown as a toast, and the view is not
                                // updated.
                                if (body.code == 0) {
                                    Gson gson = new Gson();
                                    // The data is expected to be a JSON array. Gson's
                                    // getAsJsonArray throws if it is an object or a primitive.
                                    JsonArray array = body.data.getAsJsonArray();
                                    List<NearDriver> nearDrivers = new ArrayList<>();
                                    // Each element becomes one NearDriver in server order, so an
                                    // empty array gives the view an empty list rather than
                                    // nothing.
                                    for (JsonElement json : array) {
                                        NearDriver near = gson.fromJson(json, NearDriver.class);
                                        nearDrivers.add(near);
                                    }
                                    view.showNearDrivers(nearDrivers);
                                } else {
                                    ToastUtil.show(context, ApiClient.getErrorMessage(context, body.code));
                                }
                            } else {
                                onFailure(null, null);
                            }
                        }

                        @Override
                        public void onFailure(Call<NormalBody> call, Throwable t) {
                            // The fixed code -100 is shared by every failure handler in this class
                            // to pick the generic error message.
                            ToastUtil.show(context, ApiClient.getErrorMessage(context, -100));
                        }
                    });
        }
    }

    /**
     * Downloads the raw bytes at a URL and passes them to the view. A null or empty URL sends no
     * request.
     */
    public void fetchUrlBytes(String url) {
        if (!StringUtils.isEmpty(url)) {
            ApiClient.createService(ApiService.class).getUrl(url).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        ResponseBody body = response.body();
                        try {
                            // bytes() reads the whole body into memory at once. If reading fails,
                            // the error is reported and the view gets no callback.
                            view.onUrlBytesLoaded(body.bytes());
                        } catch (IOException e) {
                            ErrorReporter.report(e);
                        }
                    } else {
                        onFailure(null, null);
                    }
                }

                // Failures, including non-200 statuses routed here, are silent, so the view cannot
                // tell a failed download from one still running.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Reloads the logged-in driver's profile using the token from DriverApp and tells the view
     * once the stored copy has been refreshed.
     */
    public void refreshDriverInfo() {
        ApiClient.createService(ApiService.class)
                .getEmploy(DriverApp.getInstance().getDriverInfo().employToken)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        if (response.code() == 200) {
                            NormalBody body = response.body();
                            if (body.code == 0) {
                                //if success update basic information
                                Gson gson = new Gson();
                                // The refresh time is stamped with the device clock at the moment
                                // of reply, before updateBasic is called, so the stored record
                                // carries the time it was received.
                                DriverInfo driverInfo = gson.fromJson(body.data, DriverInfo.class);
                                driverInfo.updateTime = System.currentTimeMillis();
                                driverInfo.updateBasic();
                                view.onDriverInfoUpdated();
                            } else {
                                ToastUtil.show(context, ApiClient.getErrorMessage(context, body.code));
                                // For code -5 the toast is shown first, then the whole app is
                                // exited. Every other error code only shows the toast.
                                if (body.code == -5) {
                                    DriverApp.getInstance().exitApp();
                                }
                            }
                        } else {
                            onFailure(null, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        ToastUtil.show(context, ApiClient.getErrorMessage(context, -100));
                    }
                });
    }

    /**
     * Applies a server-side settlement to the matching local DynamicOrder. Callers must make sure
     * that record exists first, which loadOrders does by creating one for every new order before
     * calling this. Once subStatus is 6, later calls leave the record untouched, so a settlement
     * is copied at most once.
     */
    private void markOrderTreated(BaseOrder detail) {

        DynamicOrder dynamicOrder = DynamicOrder.findByIDAndType(detail.orderId, detail.orderType);
        // Fees are copied only when the order is not already finished and the server marks it as
        // treated. Otherwise the local record keeps its own values.
        if (dynamicOrder.subStatus != 6) { //if order is not finish
            if (detail.treatment) {
                // Marks the record finished (6) and sets isCheck to 2, moving it on from the 1
                // that loadOrders gives new records.
                dynamicOrder.subStatus = 6;
                dynamicOrder.isCheck = 2;
                dynamicOrder.shouldCash = detail.realCash;
                dynamicOrder.guoluFee = detail.guoluMoney;
                dynamicOrder.yuancFee = detail.yuanchengMoney;
                dynamicOrder.otherFee = detail.otherMoney;
                // What the customer still owes is the real charge less the coupon. For example,
                // realCash 50 and couponMoney 10 give postPaid 40.
                dynamicOrder.postPaid = detail.realCash - detail.couponMoney;
                dynamicOrder.memo = detail.memo;
                // The server mileage is scaled by 1000 before storing. For example, 3.5 becomes
                // 3500.
                dynamicOrder.mileage = detail.mileage * 1000;
                dynamicOrder.waitedTime = detail.waitedTime;
                dynamicOrder.travelTime = detail.travelTime;
                dynamicOrder.waitFee = detail.waitPrice;
                dynamicOrder.disFee = detail.mileagePrice;
                dynamicOrder.qbFee = detail.startPrice;
                dynamicOrder.travalTimeCost = detail.runTimePrice;
                // The changes are written only through updateConfirmAdjust. Without this call, the
                // field changes above stay in memory.
                dynamicOrder.updateConfirmAdjust();
            }
        }

    }

    /**
     * Refreshes the home screen's order list. The voice-order request is started first but runs on
     * its own, so its result may reach the view before or after the orders.
     */
    public void loadOrders(String token) {
        loadVoiceOrder();
        ApiClient.createService(ApiService.class).indexOrders(token)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        // Loading and refresh indicators are cleared on every HTTP reply, whatever
                        // the status or body code. onFailure clears them again for non-200
                        // replies.
                        view.stopRefreshing();
                        view.hideLoading();
                        if (response.code() == 200) {
                            NormalBody body = response.body();
                            List<BaseOrder> baseOrders = new ArrayList<>();
                            baseOrders.clear();
                            if (body.code == 0) {
                                Gson gson = new Gson();
                                HomeResult homeResult = gson.fromJson(body.data, HomeResult.class);
                                //delete the order from database
                                DJOrder.deleteAll();
                                HYOrder.deleteAll();
                                ZCOrder.deleteAll();
                                PTOrder.deleteAll();
                                ZXOrder.deleteAll();
                                PriceInfo.deleteAll();
                                DistancePriceInfo.deleteAll();
                                // Each task list may be null when the server omits it. Skipping it
                                // leaves that table empty, and the second pass below then removes
                                // all DynamicOrders of that type.
                                if (homeResult.daijiaTasks != null) {
                                    for (DJOrder order : homeResult.daijiaTasks) {
                                        order.saveOrder();
                                        // A DynamicOrder is created only for orders not seen
                                        // before, so local state such as subStatus is not reset on
                                        // each refresh. The type string must match the one checked
                                        // in the second pass.
                                        if (!DynamicOrder.isExits(order.orderId, "daijia")) {
                                            DynamicOrder dynamicOrder = new DynamicOrder();
                                            dynamicOrder.orderId = order.orderId;
                                            dynamicOrder.orderType = "daijia";
                                            dynamicOrder.shouldCash = order.shouldCash;
                                            dynamicOrder.isCheck = 1;
                                            // Orders at server status 0 or 1 start with subStatus
                                            // -1. Orders further along keep DynamicOrder's default
                                            // subStatus.
                                            if (order.status <= 1) {
                                                dynamicOrder.subStatus = -1;
                                            }
                                            dynamicOrder.saveOrder();
                                        }
                                        // Called for every order, new or existing, so a settlement
                                        // made on the server is copied into the local record on
                                        // the next refresh.
                                        markOrderTreated(order);
                                    }
                                }
                                if (homeResult.zhuanTasks != null) {
                                    for (ZCOrder order : homeResult.zhuanTasks) {
                                        order.saveOrder();
                                        if (!DynamicOrder.isExits(order.orderId, "zhuanche")) {
                                            DynamicOrder dynamicOrder = new DynamicOrder();
                                            dynamicOrder.orderId = order.orderId;
                                            dynamicOrder.orderType = "zhuanche";
                                            // Unlike daijia orders, the amount owed is copied only
                                            // for fixed-price orders. Other orders keep
                                            // DynamicOrder's default until a settlement sets it.
                                            if (order.fixPrice) {
                                                dynamicOrder.shouldCash = order.shouldCash;
                                            }
                                            // When isMakePrice is 1, the made price becomes the
                                            // starting fee and the flag is kept on the local
                                            // record.
                                            if (order.isMakePrice == 1) {
                                                dynamicOrder.qbFee = order.makePrice;
                                                dynamicOrder.isMakePrice = order.isMakePrice;
                                            }
                                            dynamicOrder.isCheck = 1;
                                            if (order.status <= 1) {
                                                dynamicOrder.subStatus = -1;
                                            }
                                            dynamicOrder.saveOrder();
                                        }
                                        markOrderTreated(order);
                                    }
                                }

                                if (homeResult.errandTasks != null) {
                                    for (PTOrder order : homeResult.errandTasks) {
                                        order.saveOrder();
                                        if (!DynamicOrder.isExits(order.orderId, "errand")) {
                                            DynamicOrder dynamicOrder = new DynamicOrder();
                                            dynamicOrder.orderId = order.orderId;
                                            dynamicOrder.orderType = "errand";
                                            // Errand orders take their owed amount from shouldPay
                                            // rather than shouldCash.
                                            dynamicOrder.shouldCash = order.shouldPay;
                                            dynamicOrder.isCheck = 1;
                                            if (order.status <= 1) {
                                                dynamicOrder.subStatus = -1;
                                            }
                                            dynamicOrder.saveOrder();
                                        } else {
                                            // Errand orders alone also revisit existing records.
                                            // When one sits at subStatus -2, it is reset to -1 if
                                            // the server status is 0 or 1. updateSubstatus is
                                            // called in either case, so an unchanged -2 is written
                                            // back as well.
                                            DynamicOrder dynamicOrder = DynamicOrder.findByIDAndType(order.orderId, "errand");
                                            if (dynamicOrder.subStatus == -2) {
                                                if (order.status <= 1) {
                                                    dynamicOrder.subStatus = -1;
                                                }
                                                dynamicOrder.updateSubstatus();
                                            }
                                        }

                                        markOrderTreated(order);
                                    }
                                }

                                if (homeResult.freightTasks != null) {
                                    for (HYOrder order : homeResult.freightTasks) {
                                        order.saveOrder();
                                        if (!DynamicOrder.isExits(order.orderId, "freight")) {
                                            DynamicOrder dynamicOrder = new DynamicOrder();
                                            dynamicOrder.orderId = order.orderId;
                                            dynamicOrder.orderType = "freight";
                                            // As with zhuanche, the amount owed is copied only for
                                            // fixed-price orders.
                                            if (order.fixPrice) {
                                                dynamicOrder.shouldCash = order.shouldCash;
                                            }
                                            dynamicOrder.isCheck = 1;
                                            if (order.status <= 1) {
                                                dynamicOrder.subStatus = -1;
                                            }
                                            dynamicOrder.saveOrder();
                                        }
                                        markOrderTreated(order);

                                    }
                                }
                                if (homeResult.zhuanxianTasks != null) {
                                    for (ZXOrder order : homeResult.zhuanxianTasks) {
                                        order.saveOrder();
                                        if (!DynamicOrder.isExits(order.orderId, "zhuanxian")) {
                                            DynamicOrder dynamicOrder = new DynamicOrder();
                                            dynamicOrder.orderId = order.orderId;
                                            dynamicOrder.orderType = "zhuanxian";
                                            // As with zhuanche, the amount owed is copied only for
                                            // fixed-price orders.
                                            if (order.fixPrice) {
                                                dynamicOrder.shouldCash = order.shouldCash;
                                            }
                                            dynamicOrder.isCheck = 1;
                                            if (order.status <= 1) {
                                                dynamicOrder.subStatus = -1;
                                            }
                                            dynamicOrder.saveOrder();
                                        }
                                        markOrderTreated(order);

                                    }
                                }

                                // Second pass: every stored DynamicOrder is matched by id against
                                // the freshly saved table for its type. Matches are added to the
                                // list in DynamicOrder.findAll order. Records with no match are
                                // removed together with their data through OrderCleaner. The
                                // cached table is re-read for each record, so the work grows with
                                // records times orders. A record whose type is none of the five
                                // strings is neither shown nor removed.
                                List<DynamicOrder> orders = DynamicOrder.findAll();
                                for (DynamicOrder dynamicOrder : orders) {
                                    // The type strings here must stay the same as the ones written
                                    // when the records were created above. Otherwise every record
                                    // would fall through and never be shown.
                                    if (dynamicOrder.orderType.equals("daijia")) {
                                        boolean hasData = false;
                                        List<DJOrder> djOrders = DJOrder.findAll();
                                        for (DJOrder djOrder : djOrders) {
                                            if (dynamicOrder.orderId == djOrder.orderId) {
                                                hasData = true;
                                                baseOrders.add(djOrder);
                                                break;
                                            }
                                        }
                                        if (!hasData) {
                                            // The record is deleted before OrderCleaner runs, but
                                            // its id and type are still read from the in-memory
                                            // object afterwards.
                                            dynamicOrder.delete();
                                            OrderCleaner.deleteOrderData(dynamicOrder.orderId, dynamicOrder.orderType);
                                        }
                                    } else if (dynamicOrder.orderType.equals("zhuanche")) {
                                        boolean hasData = false;
                                        List<ZCOrder> zcOrders = ZCOrder.findAll();
                                        for (ZCOrder zcOrder : zcOrders) {
                                            if (dynamicOrder.orderId == zcOrder.orderId) {
                                                hasData = true;
                                                baseOrders.add(zcOrder);
                                                break;
                                            }
                                        }
                                        if (!hasData) {
                                            dynamicOrder.delete();
                                            OrderCleaner.deleteOrderData(dynamicOrder.orderId, dynamicOrder.orderType);
                                        }
                                    } else if (dynamicOrder.orderType.equals("errand")) {
                                        boolean hasData = false;
                                        List<PTOrder> errandOrders = PTOrder.findAll();
                                        for (PTOrder errandOrder : errandOrders) {
                                            if (dynamicOrder.orderId == errandOrder.orderId) {
                                                hasData = true;
                                                baseOrders.add(errandOrder);
                                                break;
                                            }
                                        }
                                        if (!hasData) {
                                            dynamicOrder.delete();
                                            OrderCleaner.deleteOrderData(dynamicOrder.orderId, dynamicOrder.orderType);
                                        }
                                    } else if (dynamicOrder.orderType.equals("freight")) {
                                        boolean hasData = false;
                                        List<HYOrder> freightOrders = HYOrder.findAll();

                                        for (HYOrder freightOrder : freightOrders) {
                                            if (dynamicOrder.orderId == freightOrder.orderId) {
                                                hasData = true;
                                                baseOrders.add(freightOrder);
                                                break;
                                            }
                                        }
                                        if (!hasData) {
                                            dynamicOrder.delete();
                                            OrderCleaner.deleteOrderData(dynamicOrder.orderId, dynamicOrder.orderType);
                                        }
                                    } else if (dynamicOrder.orderType.equals("zhuanxian")) {
                                        boolean hasData = false;
                                        List<ZXOrder> zxOrders = ZXOrder.findAll();
                                        for (ZXOrder zxOrder : zxOrders) {
                                            if (dynamicOrder.orderId == zxOrder.orderId) {
                                                hasData = true;
                                                baseOrders.add(zxOrder);
                                                break;
                                            }
                                        }
                                        if (!hasData) {
                                            dynamicOrder.delete();
                                            OrderCleaner.deleteOrderData(dynamicOrder.orderId, dynamicOrder.orderType);
                                        }
                                    }
                                }
                                // Only orders that exist both in the server reply and as a
                                // DynamicOrder reach the view. The first pass ensures every
                                // returned order has one.
                                view.showOrders(baseOrders);
                            } else if (body.code == -3 || body.code == -2) {
                                Intent intent = new Intent();
                                intent.setAction("com.taltanix.daijia.driver.cdtcljlsjdaijia.location.TOKEN_OUT_DATE");
                                context.sendBroadcast(intent);
                            } else {
                                ToastUtil.show(context, ApiClient.getErrorMessage(context, body.code));
                            }
                        } else {
                            // Non-200 replies reuse onFailure, which hides the loading indicators
                            // a second time and shows the generic message.
                            onFailure(null, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {

                        view.hideLoading();
                        view.stopRefreshing();
                        ToastUtil.show(context, ApiClient.getErrorMessage(context, -100));
                    }
                });
    }

    /**
     * Fetches the payment summary and passes today's records and the totals for today and
     * yesterday to the view in one call.
     */
    public void loadPayments(String token) {

        ApiClient.createService(ApiService.class)
                .indexPayments(token)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        if (response.code() == 200) {
                            NormalBody body = response.body();
                            if (body.code == 0) {
                                // Only the three fields passed on are read from the parsed result.
                                PaymentResult paymentResult = new Gson().fromJson(body.data, PaymentResult.class);
                                view.showPayments(paymentResult.todayRecords, paymentResult.todayTotal, paymentResult.yesterdayTotal);
                            } else {
                                ToastUtil.show(context, ApiClient.getErrorMessage(context, body.code));
                            }
                        } else {
                            onFailure(null, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        ToastUtil.show(context, ApiClient.getErrorMessage(context, -100));
                    }
                });

    }

    /**
     * Asks for the first page of voice orders, ten per page, for the driver's company, only to
     * read the total count. The page contents are ignored.
     */
    public void loadVoiceOrderCount() {

        ApiClient.createService(ApiService.class)
                .indexVoiceOrders(1, 10, DriverApp.getInstance().getDriverInfo().companyId)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        if (response.code() == 200) {
                            NormalBody body = response.body();
                            // Non-zero codes and failures are silent here, so the view keeps
                            // whatever count it last showed.
                            if (body.code == 0) {
                                VoicePageResult pageResult = new Gson().fromJson(body.data, VoicePageResult.class);
                                view.showVoiceOrderCount(pageResult.totalElements);
                            }
                        } else {
                            onFailure(null, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                    }
                });

    }

    /**
     * Looks for a voice order already held by this driver. When there is none, it also loads the
     * company-wide voice order count so the view can show that instead.
     */
    public void loadVoiceOrder() {
        ApiClient.createService(ApiService.class).queryDriverVoiceOrder(DriverApp.getInstance().getDriverId())
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        if (response.code() == 200) {
                            NormalBody body = response.body();
                            if (body.code == 0) {
                                JsonArray array = body.data.getAsJsonArray();
                                // An empty array, a non-zero code and a failed request all take
                                // the same path: the count is requested and the view is told there
                                // is no current order.
                                if (array.size() == 0) {
                                    loadVoiceOrderCount();
                                    view.showVoiceOrder(null);
                                } else {
                                    // Only the first element is shown. Any further voice orders in
                                    // the array are ignored.
                                    JsonElement element = array.get(0);
                                    VoiceOrder order = new Gson().fromJson(element, VoiceOrder.class);
                                    view.showVoiceOrder(order);
                                }
                            } else {
                                loadVoiceOrderCount();
                                view.showVoiceOrder(null);
                            }
                        } else {
                            onFailure(null, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        // Non-200 replies arrive here too through the redirect in onResponse, so
                        // they also fall back to the count.
                        loadVoiceOrderCount();
                        view.showVoiceOrder(null);
                    }
                });
    }

    /**
     * Loads one page of notices and passes the unread count and the notice list to the view.
     */
    public void loadNotices(String token, int page, int pageSize) {
        ApiClient.createService(ApiService.class).queryNotice(token, page, pageSize)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        if (response.code() == 200) {
                            NormalBody body = response.body();
                            if (body.code == 0) {
                                NoticeResult2 result2 = new Gson().fromJson(body.data, NoticeResult2.class);
                                view.showNotices(result2.notRead, result2.notice);
                            } else {
                                // A non-zero code and a failed request both produce the same view
                                // callback, with no toast and no error details.
                                view.onNoticesFailed();
                            }
                        } else {
                            onFailure(null, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        view.onNoticesFailed();
                    }
                });
    }

    //司机登陆APP
    public void recordLogin(double lat, double lng) {
        // Reports the login with the device id, token and position as a fire-and-forget call: both
        // callbacks are empty, so the outcome never reaches the user or the view.
        ApiService service = ApiClient.createService(ApiService.class);
        // The device id is read from the stored context on the calling thread, before the request
        // is sent.
        String deviceUdid = AppUtil.getDeviceUdid(context);
        String token = DriverApp.getInstance().getDriverInfo().employToken;
        service.loginRecord(token, deviceUdid, lat, lng).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {

            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {

            }
        });
    }

}
