/*
 * Issues the network calls behind the errand order form through ApiClient, one method for each
 * request. Each method builds its call, maps the raw response through HttpResultFunc with the
 * stored context, runs the request on the io scheduler and delivers the result on the Android main
 * thread, so subscribers can update views directly. Calls that need the driver's identity read
 * companyId or employToken from DriverApp at the moment the method is called.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.paotui;

import android.content.Context;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HttpResultFunc;

import api.ApiClient;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

import java.util.List;

public class PaotuiModelImpl implements PaotuiContract.Model {
    /**
     * Used only to construct the HttpResultFunc mappers.
     */
    private Context context;

    public PaotuiModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public Observable<PassengerBean> getPassengerInfo(String phone) {
        return ApiClient.getInstance().passengerApi.getPassengerByPhone(phone, "YOUR_APP_KEY")
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Double> fetchEstimate(Integer companyId, Double distances, Long vehicleType) {
        // The server call takes companyId, then distance, then the vehicle type.
        return ApiClient.getInstance().wxApi.getErrandPrice(companyId, distances, vehicleType, "YOUR_APP_KEY")
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PTOrder> getOrderDetail(Long id) {
        return ApiClient.getInstance().wxApi.getErrandOrderInfo(id, "YOUR_APP_KEY")
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<ZCAndPTType>> fetchVehicleTypes() {
        // companyId and employToken come from the driver info as it stands at call time, so a
        // different logged-in driver gets a different list.
        return ApiClient.getInstance()
                .wxApi.queryErrandTypes(DriverApp.getInstance().getDriverInfo().companyId, DriverApp.getInstance().getDriverInfo().employToken, "YOUR_APP_KEY")
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Long> postOrder(String address, Double longi, Double lati, String terAddress, Double terLongi, Double terLati, String passenger, String passengerPhone, String content, Long typeId, Long serverTime) {
        // employToken is sent first, followed by the arguments in the order received, with
        // serverTime forwarded unchanged.
        return ApiClient.getInstance().wxApi.createErrandOrders(DriverApp.getInstance().getDriverInfo().employToken, address, longi, lati, terAddress, terLongi, terLati, passenger, passengerPhone, content, typeId, serverTime, "YOUR_APP_KEY")
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
