/*
 * Server side of the freight order flow. Each method calls one wxApi freight endpoint and maps the
 * response through HttpResultFunc with the stored Context. The request runs on the io scheduler
 * and results arrive on the main thread. OrderTripPresenter calls these methods and wraps each
 * returned Observable in a MySubscriber, and the endpoint each method uses is named at that
 * method.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.order;

import android.content.Context;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HttpResultFunc;

import api.ApiClient;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderApiModel implements HYFlowContract.HYFlowApi {
    private Context context;
    private String key;

    public OrderApiModel(Context context) {
        this.context = context;
        // Sent with every wxApi request here except in acceptOrder, which passes the same literal
        // inline.
        key = "YOUR_APP_KEY";
    }

    @Override
    public Observable<Object> confirmOrder(long orderId, String token) {
        // Calls acceptFreightOrder; OrderTripPresenter.showDriverInfo passes the driver's
        // employToken as token and marks the order accepted on success.
        return ApiClient.getInstance().wxApi.acceptFreightOrder(orderId, token, key)
                .map(new HttpResultFunc(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> fetchNearbyOrders(long driverId, String driverToken, String lat, double la, double ln) {
        return null;
    }

    @Override
    public Observable<Object> fetchOrderWithCity(long orderId, String pphone, String city) {
        // Calls refuseFreightOrder with the order id, pphone, city and key; showPhone passes the
        // driver token as pphone and closes the order activities on success.
        return ApiClient.getInstance().wxApi.refuseFreightOrder(orderId, pphone, city, key)
                .map(new HttpResultFunc(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> fetchOrderStatus(long orderId, String pphone) {
        // Calls waitFreightOrder with the order id and key; showHome treats success as arrival.
        return ApiClient.getInstance().wxApi.waitFreightOrder(orderId, key)
                .map(new HttpResultFunc(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> submitWaitTime(long orderId, String pphone, int waitTime) {
        // Calls runFreightOrder with the order id and key; startTrip treats success as the start
        // of the trip.
        return ApiClient.getInstance().wxApi.runFreightOrder(orderId, key)
                .map(new HttpResultFunc(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<HYOrder> fetchOrder(long orderId) {
        // Calls findFreightOrder; loadOrder stores the HYOrder it returns.
        return ApiClient.getInstance().wxApi.findFreightOrder(orderId, key)
                .map(new HttpResultFunc(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> acceptOrder(long driverId, long orderId) {
        // Calls reachWaypoint; finishOrder passes its own order id as driverId and its argument as
        // orderId.
        return ApiClient.getInstance().wxApi
                .reachWaypoint(driverId, orderId, "YOUR_APP_KEY")
                .map(new HttpResultFunc(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
