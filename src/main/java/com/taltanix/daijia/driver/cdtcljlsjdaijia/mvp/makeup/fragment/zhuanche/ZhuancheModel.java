/*
 * Builds each remote request the zhuanche make-up form needs and returns it as an Observable for
 * ZhuanchePresenter to subscribe to. The presenter chains the calls: a passenger lookup or
 * creation, then createOrder, whose mapped result is an order id that it hands to fetchOrder. The
 * model holds no state beyond the Context, so calls can be made in any order.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.zhuanche;

import android.content.Context;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.CarTypeBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HttpResultFunc;

import api.ApiClient;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

/**
 * Server side of the zhuanche make-up form. Like its siblings every call is unwrapped by
 * HttpResultFunc, runs on io and delivers on the main thread. The order is made out to the driver
 * logged in at call time.
 */
public class ZhuancheModel implements ZhuancheContract.Model {
    /**
     * Passed to every HttpResultFunc that maps a response.
     */
    private Context context;

    public ZhuancheModel(Context context) {
        this.context = context;
    }

    /**
     * Subscribes on the io scheduler and observes on the main thread. Every public method ends
     * here, so subscriber callbacks in the presenter can touch views directly.
     */
    private <T> Observable<T> run(Observable<T> call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<CarTypeBean>> fetchCarTypes() {
        // Car types are asked for by the current driver id. The presenter copies each one into a
        // ZCAndPTType.
        return run(ApiClient.getInstance().zhuancheApi.queryCarTypes(DriverApp.getInstance().getDriverId(), "YOUR_APP_KEY")
                .map(new HttpResultFunc<>(context)));
    }

    @Override
    public Observable<PassengerBean> fetchPassenger(String phone) {
        return run(ApiClient.getInstance().passengerApi.getPassengerByPhone(phone, "YOUR_APP_KEY")
                .map(new HttpResultFunc<>(context)));
    }

    @Override
    public Observable<PassengerBean> createPassenger(String phone, String name) {
        // Read at call time, so the new passenger is filed under the current driver's company id
        // and abbreviation.
        DriverInfo me = DriverApp.getInstance().getDriverInfo();
        return run(ApiClient.getInstance().passengerApi.createPassenger(phone, me.companyId, me.companyAbbreviation,
                "YOUR_APP_KEY", name, null).map(new HttpResultFunc<>(context)));
    }

    @Override
    public Observable<EsMoneyResult> fetchEsMoney(Long areaId, int minutes, double kilometre, String phone, Long carTypeId) {
        // The presenter passes the area id and car type id of the selected ZCAndPTType, so the
        // estimate follows the type the driver picked.
        return run(ApiClient.getInstance().driverApi.getZhuanPrice(areaId, minutes, kilometre, phone, null, carTypeId)
                .map(new HttpResultFunc<>(context)));
    }

    @Override
    public Observable<Long> createOrder(PassengerBean passenger, Long orderTime, String startAddress, Double startLat,
                                        Double startLng, String endAddress, Double endLat, Double endLng, ZCAndPTType type,
                                        Double budgetPay, Integer minutes, Double kilometre, EsMoneyResult esMoney,
                                        Long voiceId, String voiceHttpPath) {
        DriverInfo me = DriverApp.getInstance().getDriverInfo();
        // Order fields are drawn from three sources: the passenger, the chosen type (area id and
        // type id) and the current driver. When esMoney is null, the start, mileage and
        // travel-time prices go out as null and are not read from it.
        return run(ApiClient.getInstance().zhuancheApi.createZhuancheOrders(passenger.passengerId, passenger.passengerName,
                passenger.passengerPhone, me.photo, me.userName, me.companyId, me.companyAbbreviation, orderTime,
                startAddress, startLat, startLng, endAddress, endLat, endLng, type.areaId, me.id, type.id, me.realName,
                null, null, budgetPay, minutes, kilometre, esMoney == null ? null : esMoney.startPrice,
                esMoney == null ? null : esMoney.mileagePrice, esMoney == null ? null : esMoney.travelTimePrice,
                passenger.inBlackList, "YOUR_APP_KEY", me.phone, voiceId, voiceHttpPath, null)
                .map(new HttpResultFunc<>(context)));
    }

    @Override
    public Observable<ZCOrder> fetchOrder(Long orderId) {
        // Reads the whole order back by id so the presenter can store it locally.
        return run(ApiClient.getInstance().zhuancheApi.getZhuancheOrder(orderId, "YOUR_APP_KEY", null)
                .map(new HttpResultFunc<>(context)));
    }
}
