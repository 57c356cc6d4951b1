package app.base;

import hf.k_2;
import hx.b_2;

public class SubscriptionManager {

    private b_2 subscriptions;

    /**
     * One container per manager, created eagerly so add and clear never see null.
     */
    public SubscriptionManager() {
        subscriptions = new b_2();
    }

    public void add(k_2 subscriber) {
        subscriptions.a(subscriber);
    }

    /**
     * After this call the container is unsubscribed, so subscriptions added later are not kept by
     * it.
     */
    public void clear() {
        subscriptions.unsubscribe();
    }
}
