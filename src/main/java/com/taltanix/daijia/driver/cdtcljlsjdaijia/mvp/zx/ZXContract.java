package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.zx;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZXOrder;

import hf.d_2;
import app.service.BaseView;
import app.service.ServiceApi;
import app.service.ServicePresenter;

/**
 * Contract for the ZX screen: the model's network calls, the view, and the presenter base.
 */
public interface ZXContract {
    interface ZXModel extends ServiceApi {
        d_2<ZXOrder> getOrder(long orderId);

        /**
         * Sends a new status string for the order. The mileage is supplied with it.
         */
        d_2<Object> updateStatus(long orderId, String status, int mileage);
    }

    interface ZXView extends BaseView {

    }

    abstract class ZXPresenter extends ServicePresenter {
        /**
         * Receives a place name with its coordinates in degrees.
         */
        public abstract void updateLocation(String name, double latitude, double longitude);
    }
}
