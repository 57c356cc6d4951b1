/*
 * Declares the contracts for this screen: a presenter that takes an address and
 * latitude/longitude, an empty view, and a model that returns Observables for changing an order's
 * state and loading a DJOrder by id.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DJOrder;

import rx.Observable;
import app.service.BaseView;
import app.service.ServiceApi;
import app.service.ServicePresenter;

public interface DJContract {

  abstract class DJPresenter extends ServicePresenter {
    public abstract void updateLocation(String address, double lat, double lng);
  }

  interface DJView extends BaseView {
  }

  interface DJModel extends ServiceApi {
    Observable<Object> updateOrderState(long id, String token, int oldState);
    Observable<DJOrder> fetchOrder(long id);
  }

}
