/*
 * Presenter that only stores its context, its view and a new MakeUpModel; it defines no behaviour
 * of its own.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup;

import android.content.Context;

public class MakeUpPresenter implements MakeUpContract.Presenter {
    private MakeUpContract.View view;
    private MakeUpContract.Model model;
    private Context context;


    public MakeUpPresenter(Context context, MakeUpContract.View view) {
        this.context = context;
        this.view = view;
        this.model = new MakeUpModel();
    }

}
