/*
 * Puts the remote API calls behind the model interface. Each method builds a request through the
 * shared ApiClient, maps the response with an HttpResultFunc, subscribes on the IO scheduler and
 * observes on the Android main thread. Driver values such as the id, company and token are read
 * from the DriverApp singleton when a method runs. They therefore describe whoever is logged in at
 * that moment.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.zhuanxian;

import android.content.Context;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZhuanxianPrice;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZhuanxianRoute;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HttpResultFunc;

import api.ApiClient;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

public class ZhuanxianModelImpl implements ZhuanxianContract.ZhuanxianModel {
    /**
     * Passed to each HttpResultFunc that the methods create.
     */
    private Context context;

    public ZhuanxianModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public Observable<ZhuanxianRoute> getRoute() {
        // Queries by the current driver's id. subscribeOn keeps the request off the main thread,
        // and observeOn brings the result back to it so the view can be touched.
        return ApiClient
                .getInstance()
                .zhuanxianApi
                .findLineByEmploy(DriverApp.getInstance().getDriverId(), "YOUR_APP_KEY")
                .map(new HttpResultFunc(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PassengerBean> findPassengerByCompany(String number, String mobile) {
        // Sends number twice, as the first and the last argument. Company id and abbreviation are
        // filled from the logged-in driver's info, so getDriverInfo must be non-null here.
        return ApiClient
                .getInstance()
                .passengerApi
                .createPassenger(number, DriverApp.getInstance().getDriverInfo().companyId, DriverApp.getInstance().getDriverInfo().companyAbbreviation, "YOUR_APP_KEY", mobile, number)
                .map(new HttpResultFunc(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PassengerBean> findPassengerByPhone(String mobile) {
        // Sends only the mobile number and the key; no driver data is attached.
        return ApiClient
                .getInstance()
                .passengerApi
                .getPassengerByPhone(mobile, "YOUR_APP_KEY")
                .map(new HttpResultFunc(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ZhuanxianPrice> getPrice(Long routeId) {
        // The route id goes through unchanged, with no driver fields or token.
        return ApiClient.getInstance().driverApi.getZhuanxianPrice(routeId)
                .map(new HttpResultFunc(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ZXOrder> getOrder(Long id) {
        // Authenticates with the employToken taken from DriverInfo at call time. Unlike the other
        // lookups, it passes no key argument.
        return ApiClient.getInstance().driverApi.getZhuanxianOrderInfo(id, DriverApp.getInstance().getDriverInfo().employToken)
                .map(new HttpResultFunc(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Long> createOrder(Integer orderType, Long passengerId, String passengerName, String passengerPhone,
                                        Long companyId, String companyName, String channelName, String startAddress,
                                        Double startLat, Double startLng, Long startAreaId, String endAddress,
                                        Double endLat, Double endLng, Long endAreaId, String startAreaName,
                                        String endAreaName, Long fetchTime, String remark, Integer peopleNumber,
                                        Double budgetPay, String couponName, Double couponMoney, Long lineId,
                                        String lineName, String flightNo, String trainNo, String contactName,
                                        String contactPhone) {
        // addMoreOrder names other fields than this list: the fetch time is its serverTime, the
        // order goes to the logged-in driver (employ*), the remark is its memo and the contact its
        // takeDelivery*; the line and area fields have no counterpart there.
        DriverInfo me = DriverApp.getInstance().getDriverInfo();
        // The driver fields all come from the single DriverInfo read just above, so they describe
        // one driver. peopleNumber is widened only when present: 3 becomes 3L and null stays null,
        // which avoids an unboxing NullPointerException.
        return ApiClient
                .getInstance()
                .zhuanxianApi
                .addMoreOrder(orderType, passengerId, passengerName, passengerPhone, companyId, companyName, channelName, startAddress, startLat, startLng, fetchTime, endAddress, endLat, endLng, me.id, me.realName, me.phone, me.companyId, me.userName, null, budgetPay, me.photo, me.starLevel, peopleNumber == null ? null : peopleNumber.longValue(), remark, contactName, contactPhone, null, "YOUR_APP_KEY")
                .map(new HttpResultFunc(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
