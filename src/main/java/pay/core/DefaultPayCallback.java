package pay.core;

import android.util.Log;

import pay.request.OrderInfo;
import pay.request.PayRequest;
import pay.request.QueryRequest;

/**
 * The pay handler in place until another is set: it has no payment channel, so every request is
 * logged and left unpaid.
 */
final class DefaultPayCallback implements PayCallback {
    private static final String TAG = "PayHandler";

    @Override
    public void setPayActivity(Class<?> activity) {
        // The activity is only logged and not kept, so a later pay still does nothing.
        Log.w(TAG, "no pay handler: pay activity " + activity + " not used");
    }

    @Override
    public void pay(PayRequest payRequest) {
        Log.w(TAG, "no pay handler: payment not made");
    }

    @Override
    public void query(QueryRequest queryRequest) {
        Log.w(TAG, "no pay handler: nothing to query");
    }

    @Override
    public void order(OrderInfo orderInfo) {
        Log.w(TAG, "no pay handler: order not placed");
    }

    /**
     * Nothing to release, as this handler holds no state.
     */
    @Override
    public void cleanup() {
    }
}
