/*
 * Groups the view, presenter and model roles of the password change. The presenter takes the three
 * raw inputs, the model returns an Observable for the request, and the view exposes close and its
 * subscription manager.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.changePsw;

import rx.Observable;

import app.base.SubscriptionManager;

public interface ChangePswContract {

    interface ChangePswView{
       void  close();

       void initPresenter();

        SubscriptionManager getRxManager();
    }
    interface ChangePswPresenter{
        void changePassword(String oldPassword, String password, String confirmPassword);
    }
    interface ChangePswModel{
        Observable<Object> changePassword(String oldPassword, String password, String confirmPassword);
    }
}
