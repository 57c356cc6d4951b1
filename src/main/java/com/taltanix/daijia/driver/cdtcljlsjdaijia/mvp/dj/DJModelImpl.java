package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj;

import android.content.Context;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HttpResultFunc;

import api.ApiClient;
import hf.d_2;

/**
 * Each call builds a new request stream from ApiClient's shared driverApi. Errors in the server
 * result are handled through HttpResultFunc with this context.
 */
public class DJModelImpl implements DJContract.DJModel {
  private Context context;

  public DJModelImpl(Context context) {
    this.context = context;
  }

  /**
   * The chain applies r(new HttpResultFunc(context)), then d(hu.c_2.e()), then a(hh.a_2.a()). All
   * the methods below use the same sequence, so a change to it here should be made in each of
   * them.
   */
  @Override public d_2<Object> fetchOrderByToken(long orderId, String token) {
    return ApiClient.getInstance().driverApi
        .fetchOrderByToken(orderId, token)
        .r(new HttpResultFunc(context))
        .d(hu.c_2.e())
        .a(hh.a_2.a());
  }

  @Override public d_2<Object> fetchOrderWithCity(long orderId, String token, String cityCode) {
    return ApiClient.getInstance().driverApi
        .fetchOrderWithCity(orderId, token, cityCode)
        .r(new HttpResultFunc(context))
        .d(hu.c_2.e())
        .a(hh.a_2.a());
  }

  /**
   * The order id and token swap places here: the api takes the token first.
   */
  @Override public d_2<Object> fetchOrderStatus(long orderId, String token) {
    return ApiClient.getInstance().driverApi
        .fetchOrderStatus(token, orderId)
        .r(new HttpResultFunc(context))
        .d(hu.c_2.e())
        .a(hh.a_2.a());
  }

  @Override
  public d_2<Object> updateOrderState(long id , String token, int oldState) {
    // The api takes token, then id, then oldState, which is not the order of this method's own
    // parameters.
    return ApiClient.getInstance().driverApi
        .updateOrderState(token, id, oldState)
        .r(new HttpResultFunc(context))
        .d(hu.c_2.e())
        .a(hh.a_2.a());
  }

  @Override
  public d_2<DJOrder> fetchOrder(long id) {
    return ApiClient.getInstance().driverApi
        .fetchOrder(id)
        .r(new HttpResultFunc(context))
        .d(hu.c_2.e())
        .a(hh.a_2.a());
  }

  @Override public d_2<Object> fetchNearbyOrders(long orderType, String token, String
          cityCode, double longitude, double latitude) {
    // Coordinates go to the api as longitude then latitude.
    return ApiClient.getInstance().driverApi
        .fetchNearbyOrders(orderType, token, cityCode, longitude, latitude)
        .r(new HttpResultFunc(context))
        .d(hu.c_2.e())
        .a(hh.a_2.a());
  }
}
