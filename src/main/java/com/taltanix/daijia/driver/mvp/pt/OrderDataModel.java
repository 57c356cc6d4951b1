/*
 * Wraps the driver's errand-order server calls as RxJava Observables for a presenter. Each method
 * builds a request on the shared ApiClient's wxApi and appends apiKey as its last argument. The
 * reply goes through HttpResultFunc bound to the stored context, the request runs on the io
 * scheduler, and results are delivered on the Android main thread, so subscribers may touch views
 * directly.
 */
package com.taltanix.daijia.driver.mvp.pt;

import android.content.Context;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HttpResultFunc;

import api.ApiClient;
import rx.Observable;

public class OrderDataModel implements PtContract.PtModel{
    private Context context;

    /**
     * Keeps the context only so that every request can build its HttpResultFunc, and sets the key
     * that each request sends.
     */
    public OrderDataModel(Context context) {
        this.context = context;
        apiKey = "YOUR_APP_KEY";
    }

    private String apiKey;
    @Override
    public Observable<Object> setOrderFlag(long orderId, String token, Boolean flag) {
        return ApiClient.getInstance().wxApi
                .acceptErrandOrder(orderId, token,flag,apiKey).map(new HttpResultFunc(context))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> fetchOrder(long orderId, String token) {
           // Calls the same accept endpoint as setOrderFlag, but sends a null flag instead of true
           // or false.
           return  ApiClient.getInstance().wxApi
                   .acceptErrandOrder(orderId, token,(Boolean) null,apiKey).map(new HttpResultFunc(context))
                   .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> fetchOrderWithCity(long orderId, String token, String city) {
        // The city string is passed straight through as the refuse call's third argument.
        return ApiClient.getInstance().wxApi
                .refuseErrandOrder(orderId, token,city,apiKey).map(new HttpResultFunc(context))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> fetchOrderStatus(long id, String token) {
        return null;
    }

    @Override
    public Observable<Object> setOrderStatus(long orderId, String token, int waitMinutes) {
        return ApiClient.getInstance().wxApi
                .runErrandOrder(orderId,token,apiKey).map(new HttpResultFunc<Object>(context))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PTOrder> getPtOrder(long orderId) {
        return ApiClient.getInstance().wxApi
                .findErrandOrder(orderId,apiKey).map(new HttpResultFunc<PTOrder>(context))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> fetchNearbyOrders(long pt_own_order_id, String device_id, String address, double lat, double lng) {
        // The endpoint takes longitude before latitude, so lng and lat are swapped relative to
        // this method's parameter order.
        return ApiClient.getInstance().wxApi
                .updateErrandToPlace(pt_own_order_id, address,lng,lat,apiKey).map(new HttpResultFunc<Object>(context))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }


}
