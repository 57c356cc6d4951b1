/*
 * Declares four order queries on top of BaseApi, each returning an untyped Observable<Object> that
 * callers must cast.
 */
package app.service;

import app.base.BaseApi;
import rx.Observable;

public interface ServiceApi extends BaseApi {

    Observable<Object> fetchOrder(long orderId, String orderToken);

    Observable<Object> fetchOrderWithCity(long orderId, String orderToken, String cityId);

    /**
     * Takes two positions: one latitude and longitude as strings, and the current one as doubles.
     */
    Observable<Object> fetchNearbyOrders(long orderId, String latitude, String longitude, double currentLatitude, double currentLongitude);

    Observable<Object> fetchOrderStatus(long orderId, String orderToken);

}
