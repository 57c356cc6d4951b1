/*
 * Declares the three roles of a screen that books orders on a route: the presenter takes user
 * actions, asks the model for Observables, subscribes to them and reports results through the
 * view. Each subscription the presenter opens goes into the view's SubscriptionManager. Booking
 * runs in a fixed order: submitOrder, then loadOrder with the returned id, then onOrderCreated.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.zhuanxian;

import android.widget.TextView;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZhuanxianPrice;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZhuanxianRoute;

import app.base.SubscriptionManager;

import rx.Observable;

import java.util.List;

public interface ZhuanxianContract {

    /**
     * Implemented by the screen. The presenter calls these from its subscribers, and every model
     * Observable observes on the Android main thread.
     */
    interface ZhuanxianView {
        void showEmpty();

        void showLoading();

        void hideLoading();

        /**
         * loadPrice checks this so that it does not call showLoading a second time while an
         * indicator is already up.
         */
        boolean isLoading();

        /**
         * The presenter adds every Subscription it creates to this manager.
         */
        SubscriptionManager getSubscriptions();

        /**
         * Gets three entries built from a single route, one per order type. Each entry carries the
         * route id, and its areaId holds a type code of 0, 1 or 2.
         */
        void showVehicleTypes(List<ZCAndPTType> types);

        void showPrice(ZhuanxianPrice price);

        void showPassengerDetail(PassengerBean passengerBean);

        /**
         * Gets null when the phone lookup fails, so the screen must cope with having no passenger.
         */
        void showPassenger(PassengerBean passengerBean);

        void clearInput();

        /**
         * Null means the picker's now entry was chosen. Otherwise the value is what
         * AppUtil.parseTimeMillis returns for the picked day, hour and minute.
         */
        void onTimeSelected(Long fetchTime);

        void showRoute(ZhuanxianRoute route);

        /**
         * Called only after the new order has been fetched and stored locally. It receives the id
         * that the create call returned.
         */
        void onOrderCreated(Long orderId);
    }

    interface ZhuanxianModel {

        Observable<PassengerBean> findPassengerByPhone(String mobile);

        Observable<PassengerBean> findPassengerByCompany(String number, String mobile);

        Observable<ZhuanxianPrice> getPrice(Long routeId);

        /**
         * The presenter passes its arguments through in this exact order, so keep this list and the
         * presenter's in step; the model maps them onto the API's fields.
         */
        Observable<Long> createOrder(Integer orderType, Long passengerId, String passengerName, String passengerPhone,
                                     Long companyId, String companyName, String channelName, String startAddress,
                                     Double startLat, Double startLng, Long startAreaId, String endAddress,
                                     Double endLat, Double endLng, Long endAreaId, String startAreaName,
                                     String endAreaName, Long fetchTime, String remark, Integer peopleNumber,
                                     Double budgetPay, String couponName, Double couponMoney, Long lineId,
                                     String lineName, String flightNo, String trainNo, String contactName,
                                     String contactPhone);

        Observable<ZXOrder> getOrder(Long orderId);

        /**
         * Takes no argument because the implementation queries by the logged-in driver's id.
         */
        Observable<ZhuanxianRoute> getRoute();
    }

    interface ZhuanxianPresenter {

        void loadPassengerByPhone(String mobile);

        void loadPassengerByCompany(String number, String mobile);

        void loadPrice(Long routeId);

        void loadOrder(Long orderId);

        void loadRoutes();

        /**
         * Writes the chosen time into the given TextView and then reports it through
         * onTimeSelected.
         */
        void showTimePicker(TextView tvFetchTime);

        void submitOrder(Integer orderType, Long passengerId, String passengerName, String passengerPhone,
                         Long companyId, String companyName, String channelName, String startAddress,
                         Double startLat, Double startLng, Long startAreaId, String endAddress,
                         Double endLat, Double endLng, Long endAreaId, String startAreaName,
                         String endAreaName, Long fetchTime, String remark, Integer peopleNumber,
                         Double budgetPay, String couponName, Double couponMoney, Long lineId,
                         String lineName, String flightNo, String trainNo, String contactName,
                         String contactPhone);
    }
}
