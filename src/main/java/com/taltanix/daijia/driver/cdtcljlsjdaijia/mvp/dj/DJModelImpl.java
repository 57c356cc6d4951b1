/*
 * Implements the model by forwarding each call to an endpoint on ApiClient's driverApi and sending
 * the response through the shared chain described below. The stored Context is passed to a new
 * HttpResultFunc on every request. The endpoint each method reaches is the one called in its body.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj;

import android.content.Context;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HttpResultFunc;

import api.ApiClient;
import rx.Observable;

public class DJModelImpl implements DJContract.DJModel {
  /**
   * Kept for the life of this object and handed to every HttpResultFunc created below.
   */
  private Context context;

  public DJModelImpl(Context context) {
    this.context = context;
  }

  /**
   * The chain applies map(new HttpResultFunc(context)), then subscribeOn(Schedulers.io()), then
   * observeOn(AndroidSchedulers.mainThread()). All the methods below use the same sequence, so a
   * change to it here should be made in each of them.
   */
  @Override public Observable<Object> fetchOrder(long orderId, String token) {
    // Sends orderId and then token to acceptTask.
    return ApiClient.getInstance().driverApi
        .acceptTask(orderId, token)
        .map(new HttpResultFunc(context))
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
  }

  @Override public Observable<Object> fetchOrderWithCity(long orderId, String token, String cityCode) {
    // Sends orderId, token and cityCode, in that order, to refuseTask.
    return ApiClient.getInstance().driverApi
        .refuseTask(orderId, token, cityCode)
        .map(new HttpResultFunc(context))
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
  }

  @Override public Observable<Object> fetchOrderStatus(long orderId, String token) {
    // arrivePlace takes the token before the order id, the reverse of this method's parameter
    // order.
    return ApiClient.getInstance().driverApi
        .arrivePlace(token, orderId)
        .map(new HttpResultFunc(context))
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
  }

  @Override
  public Observable<Object> updateOrderState(long id , String token, int oldState) {
    // Calls startDrive with token first, then id, and forwards oldState unchanged.
    return ApiClient.getInstance().driverApi
        .startDrive(token, id, oldState)
        .map(new HttpResultFunc(context))
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
  }

  @Override
  public Observable<DJOrder> fetchOrder(long id) {
    // Loads by id alone through getOrderInfo; unlike the other methods here, no token is sent.
    return ApiClient.getInstance().driverApi
        .getOrderInfo(id)
        .map(new HttpResultFunc(context))
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
  }

  @Override public Observable<Object> fetchNearbyOrders(long orderType, String token, String
          cityCode, double longitude, double latitude) {
    // Passes longitude before latitude to changeToPlace, the same order as this method's
    // parameters.
    return ApiClient.getInstance().driverApi
        .changeToPlace(orderType, token, cityCode, longitude, latitude)
        .map(new HttpResultFunc(context))
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
  }
}
