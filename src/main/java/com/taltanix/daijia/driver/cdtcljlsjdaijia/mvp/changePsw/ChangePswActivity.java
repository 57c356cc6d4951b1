/*
 * Password-change screen. onCreate binds the three input fields and then creates the presenter;
 * the confirm button passes the raw text of all three fields to the presenter, which validates and
 * submits it. The presenter calls back close to finish the screen and getRxManager to register its
 * request.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.changePsw;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.BaseActivity;

import app.base.SubscriptionManager;

public class ChangePswActivity extends BaseActivity implements ChangePswContract.ChangePswView {

    private ChangePswPresenterImpl presenter;
    @BindView(R.id.old_password) EditText oldPasswordView;
    @BindView(R.id.new_password) EditText newPasswordView;
    @BindView(R.id.confirm_password) EditText confirmPasswordView;

    public ChangePswActivity() {
    }

    @OnClick(R.id.change_confirm)
    void confirm(){
        String oldPassword = oldPasswordView.getText().toString();
        String newPassword = newPasswordView.getText().toString();
        String confirmPassword = confirmPasswordView.getText().toString();
        presenter.changePassword(oldPassword,newPassword,confirmPassword);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        setTranslucentStatus();
        // Must run in onCreate so that the presenter exists before the confirm button can be
        // pressed.
        initPresenter();
    }

    @Override
    public SubscriptionManager getRxManager() {
        // Returns the inherited activityCollector, so requests the presenter adds share this
        // activity's subscription manager.
        return activityCollector;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void initPresenter() {
        presenter = new ChangePswPresenterImpl(this,this);
    }
}
