/*
 * Declares the two sides of the zhuanche make-up form: the View callbacks that show types,
 * passenger, estimate, mileage and loading state, and the Model's Observable server calls for car
 * types, passengers, fare estimates and order creation. A presenter calls the Model and passes the
 * results to the View.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.zhuanche;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.CarTypeBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCOrder;

import app.base.SubscriptionManager;

import rx.Observable;

import java.util.List;

/**
 * 专车补单合约: the form (view) and the server calls (model); ZhuanchePresenter joins them.
 */
public interface ZhuancheContract {

    interface View {
        SubscriptionManager getSubscriptions();

        void showTypes(List<ZCAndPTType> types);

        /** null when no passenger has the phone. */
        void showPassenger(PassengerBean passenger);

        void showEsMoney(EsMoneyResult result);

        /**
         * Receives the route length in kilometres and its duration in minutes; both feed the next
         * fare estimate.
         */
        void showMileage(Double kilometre, int minutes);

        /** null for the "now" entry, else epoch milliseconds. */
        void setOrderTime(Long orderTime);

        void showLoading();

        void hideLoading();

        boolean isLoading();

        void onOrderCreated(Long orderId);
    }

    interface Model {
        Observable<List<CarTypeBean>> fetchCarTypes();

        Observable<PassengerBean> fetchPassenger(String phone);

        Observable<PassengerBean> createPassenger(String phone, String name);

        /**
         * The estimate depends on area, minutes, kilometres, the passenger's phone and the chosen
         * car type.
         */
        Observable<EsMoneyResult> fetchEsMoney(Long areaId, int minutes, double kilometre, String phone, Long carTypeId);

        /**
         * Emits the id of the new order; voiceId and voiceHttpPath are null when no voice order is
         * linked.
         */
        Observable<Long> createOrder(PassengerBean passenger, Long orderTime, String startAddress, Double startLat,
                                     Double startLng, String endAddress, Double endLat, Double endLng, ZCAndPTType type,
                                     Double budgetPay, Integer minutes, Double kilometre, EsMoneyResult esMoney,
                                     Long voiceId, String voiceHttpPath);

        Observable<ZCOrder> fetchOrder(Long orderId);
    }
}
