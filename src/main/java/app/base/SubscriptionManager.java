/*
 * Wraps one RxJava CompositeSubscription so that presenters can collect subscriptions and cancel
 * them all together.
 */
package app.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SubscriptionManager {

    private CompositeSubscription subscriptions;

    public SubscriptionManager() {
        subscriptions = new CompositeSubscription();
    }

    public void add(Subscription subscriber) {
        subscriptions.add(subscriber);
    }

    public void clear() {
        // Once unsubscribed, RxJava cancels any subscription added later at once, so this manager
        // cannot be reused after clear.
        subscriptions.unsubscribe();
    }
}
