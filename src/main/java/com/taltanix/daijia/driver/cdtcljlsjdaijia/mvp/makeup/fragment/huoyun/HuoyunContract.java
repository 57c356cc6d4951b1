/*
 * Defines how the freight-order screen's parts talk to each other. Model wraps each server call in
 * an RxJava Observable. Presenter takes the user's input and drives Model and route search. View2
 * is what the presenter calls back with loading state, the chosen time, route figures, the price
 * estimate and the new order id. Subscriptions are handed to the SubscriptionManager that
 * View2.bindLifecycle() returns.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.huoyun;

import android.widget.TextView;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.JingInfo;

import app.base.SubscriptionManager;

import rx.Observable;

import java.util.List;

public interface HuoyunContract {
  interface Model{

      Observable<EsMoneyResult> getEsMoney(double s, int isNow);

      Observable<HYOrder> getOrder(Long orderId);

      Observable<Long> createOrder(String b_start_addr, Double startLatitude, Double startLongitude,
                                   Long orderTime, String b_start_name, String b_start_phone,
                                   String b_end_addr, Boolean isNeedRecepit, Boolean isNeedCash,
                                   Boolean isHandle, Double endLatitude,
                                   Double endLongitude, String os);
  }


  interface Presenter{

    void queryEsMoney(double s, int isNow);

    void showTimePicker(TextView orderTimeBtn);

    void planRoute(JingInfo startPlace,JingInfo endPlace, List<JingInfo> list);

    void loadOrder(Long orderId);

    void submitOrder(String b_start_addr, Double startLatitude, Double startLongitude,
                     Long orderTime, String b_start_name, String b_start_phone,
                     String b_end_addr, Boolean isNeedRecepit, Boolean isNeedCash,
                     Boolean isHandle, Double endLatitude,
                     Double endLongitude, String os);

  }

    interface View2{

      void showLoading();

      void hideLoading();

      /**
       * Gets null when the user picks the now option, otherwise the value AppUtil.parseTimeMillis
       * returns for the chosen day, hour and minute.
       */
      void showSelectedTime(Long time);

      /**
       * HuoyunPresenter passes kilometres rounded to one decimal and whole minutes.
       */
      void showRouteInfo(Double s, int duration);

      boolean isAttached();

      SubscriptionManager bindLifecycle();

      void showError();

      void showEsMoney(EsMoneyResult esMoneyResult);

        void onOrderCreated(Long orderId);
    }




}
