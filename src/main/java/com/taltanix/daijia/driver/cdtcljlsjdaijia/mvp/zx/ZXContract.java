/*
 * Declares the contract for one screen: a model that returns an order and posts status updates as
 * Observables, a view with no extra methods, and an abstract presenter that adds location updates
 * by name and coordinates.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.zx;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZXOrder;

import rx.Observable;
import app.service.BaseView;
import app.service.ServiceApi;
import app.service.ServicePresenter;

public interface ZXContract {
    interface ZXModel extends ServiceApi {
        Observable<ZXOrder> getOrder(long orderId);

        Observable<Object> updateStatus(long orderId, String status, int mileage);
    }

    interface ZXView extends BaseView {

    }

    abstract class ZXPresenter extends ServicePresenter {
        public abstract void updateLocation(String name, double latitude, double longitude);
    }
}
