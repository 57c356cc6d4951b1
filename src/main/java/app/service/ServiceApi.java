package app.service;

import app.base.BaseApi;
import hf.d_2;

/**
 * Every call returns an untyped stream; callers cast the emitted value themselves.
 */
public interface ServiceApi extends BaseApi {

    d_2<Object> fetchOrder(long orderId, String orderToken);

    d_2<Object> fetchOrderWithCity(long orderId, String orderToken, String cityId);

    /**
     * Position is passed twice: as strings and as current coordinates in degrees.
     */
    d_2<Object> fetchNearbyOrders(long orderId, String latitude, String longitude, double currentLatitude, double currentLongitude);

    d_2<Object> fetchOrderStatus(long orderId, String orderToken);

}
