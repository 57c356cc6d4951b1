package com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp;

import android.content.Context;
import android.content.Intent;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.EmResult;

import app.util3.ApiClient;
import rx.functions.Func1;

/**
 * Unwraps the server envelope: code 0 gives data, any other code becomes a ResultException.
 * Codes -2 and -3 (token expired) send TOKEN_OUT_DATE, code -5 (account stopped) FORCE_OFFLINE.
 */
public class HttpResultFunc<T> implements Func1<EmResult<T>, T> {

    private final Context context;

    public HttpResultFunc(Context context) {
        this.context = context;
    }

    @Override
    public T call(EmResult<T> result) {
        if (result.code == 0) {
            return result.data;
        }
        if (result.code == -2 || result.code == -3) {
            context.sendBroadcast(new Intent("com.taltanix.daijia.driver.cdtcljlsjdaijia.location.TOKEN_OUT_DATE"));
        } else if (result.code == -5) {
            context.sendBroadcast(new Intent("com.taltanix.daijia.driver.cdtcljlsjdaijia.view.FORCE_OFFLINE"));
        }
        String message = ApiClient.getErrorMessage(context, result.code);
        throw new ResultException(result.code, message != null ? message : result.message);
    }

    /** A server answer with a code other than 0. */
    public static class ResultException extends RuntimeException {
        public final int code;

        public ResultException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
