/*
 * Turns each freight-order request into an Observable from ApiClient: the price estimate and order
 * creation go through driverApi, the order lookup through wxApi. Every chain maps the response
 * through a new HttpResultFunc built with the stored context. It runs the request on the RxJava io
 * scheduler and delivers results on the Android main thread, so subscribers may touch views
 * directly.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.huoyun;

import android.content.Context;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HttpResultFunc;

import api.ApiClient;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

public class HuoyunModel implements HuoyunContract.Model {

  /**
   * Used only to build the HttpResultFunc for each request.
   */
  private Context context;

  public HuoyunModel(Context context) {
    this.context = context;
  }

  @Override
  public Observable<EsMoneyResult> getEsMoney(double s, int isNow) {

    // The API takes isNow before s, the reverse of this method's order, and adds the current
    // driver id from DriverApp and a fixed string argument.
    return ApiClient.getInstance().driverApi.getPrice(isNow,  s,DriverApp.getInstance().getDriverId(), "APP_KEY_PLACEHOLDER")
        .map(new HttpResultFunc(this.context))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public Observable<HYOrder> getOrder(Long orderId) {

    return ApiClient.getInstance().wxApi.getFreightOrderInfo(orderId, "APP_KEY_PLACEHOLDER")
            .map(new HttpResultFunc(this.context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public Observable<Long> createOrder(String b_start_addr, Double startLatitude, Double startLongitude,
                                      Long orderTime, String b_start_name, String b_start_phone,
                                      String b_end_addr, Boolean isNeedRecepit, Boolean isNeedCash,
                                      Boolean isHandle, Double endLatitude,
                                      Double endLongitude, String os) {
    // The driver's employToken comes first and the fixed string sits between b_start_phone and
    // b_end_addr, so the server call's parameter order differs from this method's. Keep that order
    // when adding or moving a parameter.
    return ApiClient.getInstance().driverApi.fillOrderFreight(DriverApp.getInstance().getDriverInfo().employToken,
                                            b_start_addr,
                                            startLatitude,
                                            startLongitude,
                                            orderTime,
                                            b_start_name,
                                            b_start_phone,
                                            "APP_KEY_PLACEHOLDER",
                                            b_end_addr,
                                            isNeedRecepit,
                                            isNeedCash,
                                            isHandle,
                                            endLatitude,
                                            endLongitude,
                                            os)
            .map(new HttpResultFunc(this.context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

  }
}
