/*
 * Splits the manual driving-order screen into three roles: a model that returns Rx Observables for
 * server calls, a presenter that the screen drives with user input, and a view that the presenter
 * reports back to. Estimated fees, passenger details, mileage and the created order id come back
 * through the view methods. The view's getPresenter returns a SubscriptionManager.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.daijia;

import android.widget.TextView;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PassengerBean;

import app.base.SubscriptionManager;

import rx.Observable;

/**
 * 代驾合约
 */

public interface DaijiaContract {

  interface DaijiaModel{

    /**
     * Boxed parameters allow null. The fragment passes a null areaId for the default rule and a
     * null target address until an end point is picked.
     */
    Observable<Long> createOrder(String address, Double lng, Double lat, String contact, String phone, Long orderTime, String targetAddress,
                                 Double targetLng, Double targetLat, Boolean allowDjx, Boolean allowYwx, Double esMoney, Long areaId);
    Observable<DJOrder> fetchOrder(Long driveId);
    Observable<EsMoneyResult> fetchEsMoney(double kilometre, int oid, Long areaId, String phone);
    Observable<PassengerBean> fetchPassenger(String phone);
  }

  interface DaijiaPresenter{

    void createOrder(String address, Double lng, Double lat, String contact, String phone, Long orderTime, String targetAddress,
                     Double targetLng, Double targetLat, Boolean allowDjx, Boolean allowYwx, Double esMoney, Long areaId);

    void queryOrder(Long driverId);
    void queryPassenger(String phone);
    /**
     * The fragment calls this when the phone text reaches 11 characters, when mileage arrives and
     * when the rule changes.
     */
    void estimateFee(double mileage, int tripStatus, Long areaId, String phone);
    void pickTime(TextView timeBtn);
    void updateLocation(double lat, double lng, double tLat, double tLng);
  }

  interface DaijiaView{

    SubscriptionManager getPresenter();
    void showEsMoney(EsMoneyResult esMoneyResult);
    void showPassenger(PassengerBean passenger);
    void showLoading();
    void hideLoading();
    void showMileage(Double kilometre, int oid);
    void setOrderTime(Long orderTime);
    boolean isLoading();
    void onOrderCreated(Long driveId);
  }
}
