package com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp;

import android.content.Context;
import android.widget.Toast;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.ProgressHud;

import app.util3.ApiClient;
import rx.Subscriber;

/**
 * Subscriber of the Rx APIs: shows the progress HUD while the request runs (cancelling it
 * unsubscribes), passes the result to the listener, and on failure passes the code to a
 * HaveErrSubscriberListener or else shows the error text.
 */
public class MySubscriber<T> extends Subscriber<T> {

    /** Code of a request that failed without a server answer. */
    private static final int CODE_NETWORK = -100;

    private final Context context;
    private final boolean showProgress;
    private final boolean cancelable;
    private final SubscriberListener<T> listener;
    private ProgressHud progressHud;

    public MySubscriber(Context context, boolean showProgress, boolean cancelable, SubscriberListener<T> listener) {
        this.context = context;
        this.showProgress = showProgress;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (showProgress) {
            progressHud = ProgressHud.showHud(context, context.getString(R.string.wait), false, cancelable,
                    dialog -> unsubscribe());
        }
    }

    @Override
    public void onNext(T t) {
        listener.onNext(t);
    }

    @Override
    public void onCompleted() {
        dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgress();
        int code = CODE_NETWORK;
        String message;
        if (e instanceof HttpResultFunc.ResultException) {
            code = ((HttpResultFunc.ResultException) e).code;
            message = e.getMessage();
        } else {
            message = ApiClient.getErrorMessage(context, CODE_NETWORK);
        }
        if (listener instanceof HaveErrSubscriberListener) {
            ((HaveErrSubscriberListener<T>) listener).onError(code);
        } else if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    private void dismissProgress() {
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }
}
