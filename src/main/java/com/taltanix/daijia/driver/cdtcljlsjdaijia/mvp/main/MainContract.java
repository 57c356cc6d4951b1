/*
 * Contract for the launch screen. Presenter holds the startup steps that MainActivity triggers,
 * Model fetches a SettingInfo by key as an Observable, and View2 is implemented by MainActivity so
 * the presenter can show dialogs, wait on the volume hint and move to the next screen.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.main;

import android.content.DialogInterface;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.SettingInfo;

import app.base.SubscriptionManager;
import rx.Observable;

public interface MainContract {
    interface Presenter{
        void start();
        boolean checkPermissions();
        void checkSecurity();
        void applyLanguage();
        void initPush();
        boolean isLegalApp();
        void checkUpdate();
        void setMaxVolume();
        void refreshState();
    }

    interface Model{
        Observable<SettingInfo> fetchSetting(String key);
    }

    interface View2{
        SubscriptionManager getLoadingDelegate();

        void showConfirmDialog(String  title, String message,
                               final DialogInterface.OnClickListener oncl0, final DialogInterface.OnClickListener oncl1);

        void showMaxValueHint();

        void navigateNext();

        void refreshStatus();
    }

}
