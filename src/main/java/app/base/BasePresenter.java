package app.base;

public abstract class BasePresenter {

    protected SubscriptionManager api;

    public BasePresenter() {
        api = new SubscriptionManager();
    }

    public abstract void init();

    public abstract void destroy();

    public void release() {
        // Cancels every subscription added through api, so async results stop reaching a presenter
        // that is going away.
        api.clear();
    }

}
