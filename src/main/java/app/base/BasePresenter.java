package app.base;

public abstract class BasePresenter {

    protected SubscriptionManager subscriptions;

    public BasePresenter() {
        subscriptions = new SubscriptionManager();
    }

    public abstract void init();

    public abstract void destroy();

    public void release() {
        // Cancels every subscription added through subscriptions, so async results stop reaching a presenter
        // that is going away.
        subscriptions.clear();
    }

}
