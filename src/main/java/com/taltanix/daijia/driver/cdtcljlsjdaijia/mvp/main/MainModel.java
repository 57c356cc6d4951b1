/*
 * Fetches one setting by key from the driver API and maps the response through HttpResultFunc with
 * the stored Context. The request runs on the io scheduler and the result is delivered on the
 * Android main thread, so subscribers may update views directly.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.main;

import android.content.Context;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HttpResultFunc;

import api.ApiClient;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainModel implements MainContract.Model{

    private Context context;

    public MainModel(Context context) {
        this.context = context;
    }

    @Override
    public Observable<SettingInfo> fetchSetting(String key) {
        return ApiClient.getInstance().driverApi.getSettings(key)
                .map(new HttpResultFunc(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
