/*
 * Implements the screen's model as network calls: each method starts a request through the shared
 * ApiClient singleton, maps the response with HttpResultFunc built on the stored context, and
 * returns an Observable. Every chain subscribes on the IO scheduler and delivers on the Android
 * main thread, so callers can update views directly in onNext. Nothing runs until a caller
 * subscribes.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.zx;

import android.content.Context;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HttpResultFunc;

import api.ApiClient;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ZXModelImpl implements ZXContract.ZXModel {
    private Context context;
    /**
     * Set in the constructor and sent as the last argument of every zhuanxianApi call below;
     * getOrder authenticates with the driver's employToken instead.
     */
    private String appKey;

    public ZXModelImpl(Context context) {
        this.context = context;
        appKey = "YOUR_APP_KEY";
    }

    @Override
    public Observable<Object> fetchOrder(long orderId, String accessToken) {
        return ApiClient.getInstance().zhuanxianApi.acceptOrder(orderId, appKey)
                .map(new HttpResultFunc(context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> fetchOrderWithCity(long orderId, String accessToken, String city) {
        long driverId = DriverApp.getInstance().getDriverId();
        String name = DriverApp.getInstance().getDriverInfo().realName;
        return ApiClient.getInstance().zhuanxianApi.refuseOrder(orderId, driverId, city, name, appKey)
                .map(new HttpResultFunc(context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> fetchOrderStatus(long orderId, String accessToken) {
        return ApiClient.getInstance().zhuanxianApi.waitOrder(orderId, accessToken, appKey)
                .map(new HttpResultFunc(context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> updateStatus(long orderId, String status, int mileage) {
        // Sends the order id and status string to runOrder.
        return ApiClient.getInstance().zhuanxianApi.runOrder(orderId, status, appKey)
                .map(new HttpResultFunc(context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ZXOrder> getOrder(long id) {
        // The order lookup uses driverApi, not zhuanxianApi, and HttpResultFunc maps the response
        // into the ZXOrder the caller receives.
        return ApiClient.getInstance().driverApi.getZhuanxianOrderInfo(id, DriverApp.getInstance().getDriverInfo().employToken)
                .map(new HttpResultFunc(context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> fetchNearbyOrders(long driverId, String accessToken, String city, double lat, double lng) {
        // updateOrderToPlace takes longitude before latitude, the reverse of this method's lat,
        // lng parameters; keep that order when changing the call.
        return ApiClient.getInstance().zhuanxianApi.updateOrderToPlace(driverId, city, lng, lat, appKey)
                .map(new HttpResultFunc(context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
