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
import hf.d_2;
import hh.a_2;
import hu.c_2;

import java.util.List;

/**
 * Every method follows one pattern: build the driver request, unwrap the server result with
 * HttpResultFunc, then apply the two scheduler steps.
 */
public class OrderModelImpl implements OrderContract.OrderModel {

    /**
     * Kept for HttpResultFunc, which receives it on every call; holding an Activity here keeps it
     * alive as long as this model.
     */
    private Context context;

    public OrderModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public d_2<List<NearDriver>> getNearDrivers(String city, Double lat, Double lng) {
        // The server call goes to the driver API of the shared ApiClient; d and a set threads for
        // subscribing and observing, so keep their order.
        return ApiClient.getInstance().driverApi
                .queryNearDrivers(city, lat, lng)
                .r(new HttpResultFunc<List<NearDriver>>(context))
                .d(c_2.e())
                .a(a_2.a());
    }

    @Override
    public d_2<DriverInfo> getDriverInfo(String pass) {
        return ApiClient.getInstance().driverApi
                .queryDriverInfo(pass)
                .r(new HttpResultFunc<DriverInfo>(context))
                .d(c_2.e())
                .a(a_2.a());
    }

    @Override
    public d_2<HomeResult> getHomeInfo(String pass) {
        return ApiClient.getInstance().driverApi
                .queryHome(pass)
                .r(new HttpResultFunc<HomeResult>(context))
                .d(c_2.e())
                .a(a_2.a());
    }

    @Override
    public d_2<PaymentResult> getPaymentResult(String pass) {
        return ApiClient.getInstance().driverApi
                .queryPayment(pass)
                .r(new HttpResultFunc<PaymentResult>(context))
                .d(c_2.e())
                .a(a_2.a());
    }

    @Override
    public d_2<VoicePageResult> getVoiceOrderPage(int pageIndex, int pageSize, Long driverId) {
        return ApiClient.getInstance().driverApi
                .queryVoicePage(pageIndex, pageSize, driverId)
                .r(new HttpResultFunc<VoicePageResult>(context))
                .d(c_2.e())
                .a(a_2.a());
    }

    @Override
    public d_2<List<VoiceOrder>> getVoiceOrders(Long orderId) {
        // longValue unboxes orderId, so a null id throws NullPointerException here before any
        // request is sent.
        return ApiClient.getInstance().driverApi
                .queryVoiceOrders(orderId.longValue())
                .r(new HttpResultFunc<List<VoiceOrder>>(context))
                .d(c_2.e())
                .a(a_2.a());
    }

    @Override
    public d_2<NoticeResult2> getNotices(String pass, int pageIndex, int pageSize) {
        // Paging values are boxed only to fit the API signature; their numbers are unchanged.
        return ApiClient.getInstance().driverApi
                .queryNotices(pass, Integer.valueOf(pageIndex), Integer.valueOf(pageSize))
                .r(new HttpResultFunc<NoticeResult2>(context))
                .d(c_2.e())
                .a(a_2.a());
    }

    @Override
    public d_2<Object> updateLocation(String pass, String info, double adCode, double time) {
        // adCode and time are boxed as Double before upload, so they keep their fractional values.
        return ApiClient.getInstance().driverApi
                .uploadLocation(pass, info, Double.valueOf(adCode), Double.valueOf(time))
                .r(new HttpResultFunc<Object>(context))
                .d(c_2.e())
                .a(a_2.a());
    }

}
