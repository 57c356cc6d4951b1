/*
 * Contract on the shared service base types. The presenter adds a location update that takes a
 * file path and coordinates. The model fetches a PTOrder and sets an order's status or flag using
 * a token.
 */
package com.taltanix.daijia.driver.mvp.pt;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PTOrder;

import app.service.BaseView;
import app.service.ServiceApi;
import app.service.ServicePresenter;

import rx.Observable;

public interface PtContract {

    abstract class PtPresenter extends ServicePresenter {

       public abstract void updateLocation(String filePath, double longititude, double latitude);

    }

    interface PtView extends BaseView {

    }

    interface PtModel extends ServiceApi {

        Observable<PTOrder> getPtOrder(long orderId);

        Observable<Object> setOrderStatus(long orderId, String token, int status);

        Observable<Object> setOrderFlag(long orderId, String token, Boolean flag);
    }
}
