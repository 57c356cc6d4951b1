package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.order;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.HYOrder;

import app.base.BaseApi;
import app.service.BaseView;
import app.service.ServicePresenter;
import rx.Observable;

/**
 * Contract of the freight (huoyun) order flow: presenter base, view and model.
 */
public interface HYFlowContract {

    /**
     * The presenter base that a freight flow screen drives.
     */
    abstract class HYFlowPresenter extends ServicePresenter {
        /**
         * Moves the order's destination to the given address and point.
         */
        public abstract void updateEndAddress(String endAddress, double lat, double lng);

        /** Reaches the next way point of the order. */
        public abstract void finishOrder(long wayPointId);
    }

    interface HYFlowView extends BaseView {
    }

    /**
     * The calls below return raw server bodies, except fetchOrder, which returns the parsed order.
     */
    interface HYFlowApi extends BaseApi {
        Observable<Object> confirmOrder(long orderId, String token);

        Observable<Object> fetchNearbyOrders(long orderId, String token, String address, double lat, double lng);

        Observable<Object> fetchOrderWithCity(long orderId, String token, String cause);

        Observable<Object> fetchOrderStatus(long orderId, String token);

        Observable<Object> submitWaitTime(long orderId, String token, int waitTime);

        /**
         * Takes no token, unlike the calls above.
         */
        Observable<HYOrder> fetchOrder(long orderId);

        /**
         * Unlike the other calls, this one names a way point.
         */
        Observable<Object> acceptOrder(long orderId, long wayPointId);
    }
}
