/*
 * Extends BasePresenter with abstract hooks for loading, trip, payment and display steps that a
 * concrete presenter must implement, and adds five service-type string keys. The constructor sets
 * up the SubscriptionManager inherited from BasePresenter, so subclasses can add subscriptions
 * from their first hook and cancel them with release.
 */
package app.service;

import app.base.BasePresenter;

public abstract class ServicePresenter extends BasePresenter {

    public static final String TYPE_DAIJIA = "daijia";
    public static final String TYPE_ERRAND = "errand";
    public static final String TYPE_FREIGHT = "freight";
    public static final String TYPE_ZHUANCHE = "zhuanche";
    public static final String TYPE_ZHUANXIAN = "zhuanxian";

    public ServicePresenter() {
        super();
    }

    /**
     * Protected hooks such as this one drive the subclass's internal flow; the public methods are
     * the entry points that callers use.
     */
    protected abstract void loadOrder(long orderId);

    public abstract void showPhone(String phone);

    public abstract void setOnline(boolean online);

    public abstract void setListening(boolean listening);

    public abstract void showDriverInfo();

    public abstract void showOrderList();

    public abstract void showHome();

    protected abstract void onOrderReceived();

    public abstract void startTrip();

    protected abstract void onTripUpdated();

    public abstract void finishTrip();

    protected abstract void onPaymentReady();

    public abstract void showPayment();

    public abstract void showNotice();

    public abstract void refreshLocation();

    public abstract void showNearby();

    public abstract void showVoiceOrder();

}
