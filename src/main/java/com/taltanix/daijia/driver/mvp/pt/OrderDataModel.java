package com.taltanix.daijia.driver.mvp.pt;

import android.content.Context;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HttpResultFunc;

import api.ApiClient;
import hf.d_2;

/**
 * Model for errand orders. Every request carries the stored apiKey, maps its result through
 * HttpResultFunc, and applies the same two scheduler calls before it is returned.
 */
public class OrderDataModel implements PtContract.PtModel{
    private Context context;

    /**
     * The context is kept so that HttpResultFunc can be built for each request.
     */
    public OrderDataModel(Context context) {
        this.context = context;
        apiKey = "YOUR_APP_KEY";
    }

    private String apiKey;
    @Override
    public d_2<Object> setOrderFlag(long orderId, String token, Boolean flag) {
        return ApiClient.getInstance().wxApi
                .setOrderFlag(orderId, token,flag,apiKey).r(new HttpResultFunc(context))
                .d(hu.c_2.e()).a(hh.a_2.a());
    }

    @Override
    public d_2<Object> fetchOrder(long orderId, String token) {
           // Uses the same setOrderFlag endpoint as setOrderFlag, with an explicit null flag, so
           // the server receives no flag value.
           return  ApiClient.getInstance().wxApi
                   .setOrderFlag(orderId, token,(Boolean) null,apiKey).r(new HttpResultFunc(context))
                   .d(hu.c_2.e()).a(hh.a_2.a());
    }

    @Override
    public d_2<Object> fetchOrderWithCity(long orderId, String token, String city) {
        return ApiClient.getInstance().wxApi
                .fetchOrderWithCity(orderId, token,city,apiKey).r(new HttpResultFunc(context))
                .d(hu.c_2.e()).a(hh.a_2.a());
    }

    @Override
    public d_2<Object> fetchOrderStatus(long id, String token) {
        return null;
    }

    @Override
    public d_2<Object> setOrderStatus(long orderId, String token, int waitMinutes) {
        // waitMinutes is not sent. Only the order id, token and key reach the endpoint.
        return ApiClient.getInstance().wxApi
                .setOrderStatus(orderId,token,apiKey).r(new HttpResultFunc<Object>(context))
                .d(hu.c_2.e()).a(hh.a_2.a());
    }

    @Override
    public d_2<PTOrder> getPtOrder(long orderId) {
        return ApiClient.getInstance().wxApi
                .getPtOrder(orderId,apiKey).r(new HttpResultFunc<PTOrder>(context))
                .d(hu.c_2.e()).a(hh.a_2.a());
    }

    @Override
    public d_2<Object> fetchNearbyOrders(long pt_own_order_id, String device_id, String address, double lat, double lng) {
        return ApiClient.getInstance().wxApi
                .fetchNearbyOrders(pt_own_order_id, address,lng,lat,apiKey).r(new HttpResultFunc<Object>(context))
                .d(hu.c_2.e()).a(hh.a_2.a());
    }


}
