/*
 * Builds the four server requests behind the model role: passenger lookup by phone, fee estimate,
 * order creation and order detail. The fee estimate and order creation attach the driver's
 * employToken from DriverApp. That token is read when the method is called, not when the
 * Observable is subscribed, so driver info must already be loaded at call time.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.daijia;

import android.content.Context;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HttpResultFunc;

import api.ApiClient;

import rx.Observable;

import rx.schedulers.Schedulers;

/**
 * All requests share one chain: HttpResultFunc unwraps the server result with this context, then
 * threads are set by subscribeOn and observeOn.
 */
public class DaijiaModelImpl implements DaijiaContract.DaijiaModel {

  /**
   * Used only to build each HttpResultFunc.
   */
  private Context context;

  public DaijiaModelImpl(Context context) {
    this.context = context;
  }

  @Override
  public Observable<PassengerBean> fetchPassenger(String phone) {
    return ApiClient.getInstance().passengerApi.getPassengerByPhone(phone,
            "YOUR_APP_KEY")
            .map(new HttpResultFunc(context))
            .subscribeOn(Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
  }

  @Override
  public Observable<EsMoneyResult> fetchEsMoney(double kilometre, int oid, Long areaId, String phone) {
    // areaId may be null for the default rule. Before any mileage arrives, the fragment sends
    // kilometre 0 and oid 0.
    return ApiClient.getInstance().driverApi.getMyPrice(DriverApp.getInstance().getDriverInfo().employToken,
            oid, kilometre, areaId, phone)
            .map(new HttpResultFunc(context))
            .subscribeOn(Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
  }

  @Override
  public Observable<Long> createOrder(String address, Double lng, Double lat, String contact, String phone, Long orderTime,
                                      String targetAddress, Double targetLng, Double targetLat,
                                      Boolean allowDjx, Boolean allowYwx, Double esMoney, Long areaId) {
    // The arguments go through unchanged and in order after the token, including a null areaId or
    // target.
    return ApiClient.getInstance().driverApi.fillOrderV4(DriverApp.getInstance().getDriverInfo().employToken,
            address, lng, lat, contact, phone, orderTime, targetAddress, targetLng, targetLat,
            allowDjx, allowYwx, esMoney, areaId  )
            .map(new HttpResultFunc(context))
            .subscribeOn(Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
  }

  @Override
  public Observable<DJOrder> fetchOrder(Long driveId) {
    // Sends only the id, with no driver token.
    return ApiClient.getInstance().driverApi.getOrderInfoDetail(driveId)
            .map(new HttpResultFunc(context))
            .subscribeOn(Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
  }

}
