package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.daijia;

import android.content.Context;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HttpResultFunc;

import api.ApiClient;

import hf.d_2;

import hu.c_2;

/**
 * All requests share one chain: HttpResultFunc unwraps the server result with this context, then
 * threads are set by d and a.
 */
public class DaijiaModelImpl implements DaijiaContract.DaijiaModel {

  private Context context;

  public DaijiaModelImpl(Context context) {
    this.context = context;
  }

  @Override
  public d_2<PassengerBean> fetchPassenger(String phone) {
    return ApiClient.getInstance().passengerApi.queryPassenger(phone,
            "YOUR_APP_KEY")
            .r(new HttpResultFunc(context))
            .d(c_2.e())
            .a(hh.a_2.a());
  }

  @Override
  public d_2<EsMoneyResult> fetchEsMoney(double kilometre, int oid, Long areaId, String phone) {
    // Needs a logged-in driver, since the employ token is read without a null check.
    return ApiClient.getInstance().driverApi.estimateMoney(DriverApp.getInstance().getDriverInfo().employToken,
            oid, kilometre, areaId, phone)
            .r(new HttpResultFunc(context))
            .d(c_2.e())
            .a(hh.a_2.a());
  }

  @Override
  public d_2<Long> createOrder(String address, Double lng, Double lat, String contact, String phone, Long orderTime,
                                      String targetAddress, Double targetLng, Double targetLat,
                                      Boolean allowDjx, Boolean allowYwx, Double esMoney, Long areaId) {
    // The argument order must match makeUpDaijiaOrder exactly; several neighbouring parameters
    // share a type, so a swap would still compile.
    return ApiClient.getInstance().driverApi.makeUpDaijiaOrder(DriverApp.getInstance().getDriverInfo().employToken,
            address, lng, lat, contact, phone, orderTime, targetAddress, targetLng, targetLat,
            allowDjx, allowYwx, esMoney, areaId  )
            .r(new HttpResultFunc(context))
            .d(c_2.e())
            .a(hh.a_2.a());
  }

  @Override
  public d_2<DJOrder> fetchOrder(Long driveId) {
    return ApiClient.getInstance().driverApi.findDaijiaOrder(driveId)
            .r(new HttpResultFunc(context))
            .d(c_2.e())
            .a(hh.a_2.a());
  }

}
