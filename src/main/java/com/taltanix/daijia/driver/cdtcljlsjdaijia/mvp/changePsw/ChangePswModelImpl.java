/*
 * Builds the password-change request Observable from the shared ApiClient, for the presenter to
 * subscribe to.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.changePsw;

import android.content.Context;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HttpResultFunc;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import api.ApiClient;

public class ChangePswModelImpl implements ChangePswContract.ChangePswModel{
    private Context context;

    public ChangePswModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Object> changePassword(String oldPassword, String password, String confirmPassword) {
        // The response passes through HttpResultFunc with the stored context. The call runs on the
        // io scheduler and its result arrives on the Android main thread, so subscribers may touch
        // views; nothing is sent until someone subscribes.
        return ApiClient.getInstance().driverApi.modifyPass(oldPassword,password,confirmPassword)
                .map(new HttpResultFunc(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
