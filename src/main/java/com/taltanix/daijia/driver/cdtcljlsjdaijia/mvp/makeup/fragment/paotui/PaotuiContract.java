/*
 * Declares the three roles of the errand order form. Model returns Observables of server data,
 * View2 is what the screen exposes for results to be pushed into it, and Presenter is what the
 * screen calls on user actions. PaotuiFragment implements View2, PaotuiModelImpl implements Model,
 * and the fragment drives an ErrandPresenter.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.paotui;

import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCAndPTType;

import app.base.SubscriptionManager;

import rx.Observable;

import java.util.List;

public interface PaotuiContract {

    interface Model {
        Observable<PassengerBean> getPassengerInfo(String phone);
        Observable<Double> fetchEstimate(Integer companyId, Double distances, Long vehicleType);
        Observable<PTOrder> getOrderDetail(Long id);
        Observable<List<ZCAndPTType>> fetchVehicleTypes();
        /**
         * Both points are passed longitude first, then latitude, and the end point's fields are
         * prefixed with ter.
         */
        Observable<Long> postOrder(String address, Double longi, Double lati,
                                   String terAddress, Double terLongi, Double terLati,
                                   String passenger, String passengerPhone, String content, Long typeId, Long serverTime);

    }

    interface View2 {
        void showPassenger(PassengerBean user);
        void showEstimatedPrice(Double price);
        void setOrderId(Long id);
        void showMileage(Double mileage, int duration);
        void showVehicleTypes(List<ZCAndPTType> types);
        void onPoiSelected(PoiInfo info);
        /**
         * PaotuiFragment returns true only while its price spinner animation is running.
         */
        boolean isLoading();

        void onRetry();

        /**
         * PaotuiFragment hands back its own subscriptions holder from RxLazyFragment.
         */
        SubscriptionManager getLifecycleProvider();
        void openOrderFlow(Long orderId);
        void showLoading();
        void hideLoading();
        void showRemarkDialog();
    }

    interface Presenter {
        void checkPassenger(String phone);
        void requestEstimate(double mileage, int duration, Long areaId);
        void loadOrder(Long orderId);
        void start();
        /**
         * Takes latitude before longitude for each point, the reverse of postOrder and
         * createOrder.
         */
        void requestRoute(double startLat, double startLng, double targetLat, double targetLng);

        void createOrder(String address, Double longi, Double lati,
                         String terAddress, Double terLongi, Double terLati, String passenger,
                         String passengerPhone, String content, Long typeId, Long fetchTime);
        void pickTime(TextView textView);

    }
}
