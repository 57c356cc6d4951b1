/*
 * Implements OrderModel by turning each request into an RxJava chain on the shared ApiClient
 * driverApi. Every method follows the same four steps: call one driverApi endpoint, map the
 * response through a new HttpResultFunc built with the stored context, subscribe on the io
 * scheduler, then observe on the Android main thread. Because observeOn comes last, anything a
 * caller chains after these methods, including the subscriber, receives values on the main thread.
 * No state beyond the context is kept between calls.
 */
package app.home;

import android.content.Context;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.HomeResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.NearDriver;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.NoticeResult2;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PaymentResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.VoicePageResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HttpResultFunc;

import api.ApiClient;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

public class OrderModelImpl implements OrderContract.OrderModel {

    /**
     * Used only to build the HttpResultFunc for each call; the instance holds this reference for
     * its whole life.
     */
    private Context context;

    public OrderModelImpl(Context context) {
        this.context = context;
    }

    /**
     * queryNearDrivers takes longitude before latitude, so the arguments are passed as lng, lat
     * while this method's own parameters stay latitude first.
     */
    @Override
    public Observable<List<NearDriver>> getNearDrivers(String city, Double lat, Double lng) {
        // The server call goes to the driver API of the shared ApiClient; subscribeOn and observeOn set
        // threads for subscribing and observing, so keep their order.
        return ApiClient.getInstance().driverApi
                .queryNearDrivers(city, lng, lat)
                .map(new HttpResultFunc<List<NearDriver>>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<DriverInfo> getDriverInfo(String pass) {
        return ApiClient.getInstance().driverApi
                .getDriverInfo(pass)
                .map(new HttpResultFunc<DriverInfo>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls the getHomeOrders endpoint; passing HomeResult to HttpResultFunc keeps the chain typed
     * as HomeResult.
     */
    @Override
    public Observable<HomeResult> getHomeInfo(String pass) {
        return ApiClient.getInstance().driverApi
                .getHomeOrders(pass)
                .map(new HttpResultFunc<HomeResult>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PaymentResult> getPaymentResult(String pass) {
        return ApiClient.getInstance().driverApi
                .getPaymentIndex(pass)
                .map(new HttpResultFunc<PaymentResult>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * driverId is passed on boxed as given, unlike orderId in getVoiceOrders, so a null here is
     * not unboxed by this method.
     */
    @Override
    public Observable<VoicePageResult> getVoiceOrderPage(int pageIndex, int pageSize, Long driverId) {
        return ApiClient.getInstance().driverApi
                .queryVoices(pageIndex, pageSize, driverId)
                .map(new HttpResultFunc<VoicePageResult>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * orderId.longValue() runs while the chain is being built, so a null orderId throws
     * NullPointerException here rather than reaching a subscriber's onError.
     */
    @Override
    public Observable<List<VoiceOrder>> getVoiceOrders(Long orderId) {
        return ApiClient.getInstance().driverApi
                .queryVoiceOrders(orderId.longValue())
                .map(new HttpResultFunc<List<VoiceOrder>>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Page index and size are boxed to Integer for queryNotice and forwarded as given, with no
     * range check.
     */
    @Override
    public Observable<NoticeResult2> getNotices(String pass, int pageIndex, int pageSize) {
        return ApiClient.getInstance().driverApi
                .queryNotice(pass, Integer.valueOf(pageIndex), Integer.valueOf(pageSize))
                .map(new HttpResultFunc<NoticeResult2>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends pass, info, adCode and time to the loginRecord endpoint, boxing the two doubles; the
     * result is typed Object, so subscribers get no typed payload.
     */
    @Override
    public Observable<Object> updateLocation(String pass, String info, double adCode, double time) {
        return ApiClient.getInstance().driverApi
                .loginRecord(pass, info, Double.valueOf(adCode), Double.valueOf(time))
                .map(new HttpResultFunc<Object>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
