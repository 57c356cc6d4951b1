/*
 * Validates the password-change inputs, submits them through ChangePswModelImpl and handles
 * success. The checks run in order and the first failure shows a toast and stops. If every check
 * passes, the request subscription goes into the view's manager; on success the code shows a
 * toast, sends a token-out-of-date broadcast and closes the view.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.changePsw;

import android.content.Context;
import android.content.Intent;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.NoErrSubscriberListener;

import app.util3.StringUtils;
import util.ToastUtil;

public class ChangePswPresenterImpl implements ChangePswContract.ChangePswPresenter {


    private ChangePswContract.ChangePswView view;
    private ChangePswContract.ChangePswModel model;
    private Context context;

     public ChangePswPresenterImpl(ChangePswContract.ChangePswView view, Context context) {
        this.context = context;
        this.view = view;
        model = new ChangePswModelImpl(context);
    }

    @Override
    public void changePassword(final String oldPassword, String password, String confirmPassword) {
        // Example: old "a", new "b" and confirm "c" pass the three empty checks but fail the
        // equality check, so the different_psw message shows and no request is made.
        if (StringUtils.isEmpty(oldPassword)) {
            ToastUtil.show(context, context.getResources().getString(R.string.change_old_password));
        } else if (StringUtils.isEmpty(password)) {
            ToastUtil.show(context, context.getString(R.string.change_new_password));
        } else if (StringUtils.isEmpty(confirmPassword)) {
            ToastUtil.show(context, context.getString(R.string.change_confirm_password));
        }else if (!password.equals(confirmPassword)) {
            ToastUtil.show(context,context.getString(R.string.different_psw));
        } else {
            // The arguments are the driver's employToken, the old password and the confirmation
            // value, which equals the new password at this point; null driver info from DriverApp
            // would throw before any request.
            view.getRxManager().add(model.changePassword(DriverApp
                            .getInstance()
                            .getDriverInfo()
                            .employToken,
                    oldPassword,confirmPassword)
                    .subscribe(new MySubscriber(context, true, true, new NoErrSubscriberListener<Object>() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtil.show(context,context.getResources().getString(R.string.change_psw_success));
                            // 修改密码成功后发送令牌过期广播
                            Intent intent = new Intent();
                            intent.setAction("com.taltanix.daijia.driver.cdtcljlsjdaijia.location.TOKEN_OUT_DATE");
                            // Sent before close, with only an action and no package, so any
                            // receiver registered for that action gets it.
                            context.sendBroadcast(intent);
                            view.close();

                        }
                    })));
        }

    }


}
