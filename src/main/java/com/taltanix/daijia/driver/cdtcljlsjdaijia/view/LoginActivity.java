/*
 * Drives the driver login screen: the layout's views are bound into the fields, init wires the
 * presenter, input watchers, a custom keyboard and a location request, and the login button hands
 * the entered credentials to LoginPresenter. The two text watchers keep account and password in
 * step with the fields and enable the button only when both are non-empty. Location callbacks fill
 * latitude and longitude, which the agreement and register links forward to the presenter. The
 * presenter reports back through the LoadingView methods, which show or hide progress or close the
 * screen.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.presenter.LoginPresenter;
import com.garvoza.keyboard.KeyboardManager;
import com.garvoza.keyboard.KeyboardTouchListener;

import app.util3.StringUtils;
import util.ToastUtil;

public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener, BDLocationListener, LoadingView {

    /**
     * Bound views are assigned by LoginActivity_ViewBinding from the activity's decor view and set
     * back to null when it unbinds.
     */
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.login_et_account)
    EditText et_account;
    @BindView(R.id.login_et_password)
    EditText et_password;
    @BindView(R.id.login_button)
    Button btn_login;
    @BindView(R.id.checkbox_agreement)
    CheckBox agreeCheck;
    @BindView(R.id.checkbox_remember)
    CheckBox remberPsw;
    /**
     * Latest text of the two fields, written by the watchers and by the stored-credential load;
     * the button state is derived from both.
     */
    private String account;
    private String password;
    private KeyboardManager keyboard;
    private LocationClient locationClient;
    /**
     * Stay 0 until onReceiveLocation accepts a fix, so the agreement and register links pass 0, 0
     * if tapped before that.
     */
    private double latitude;
    private double longitude;

    private LoginPresenter presenter;

    @OnClick(R.id.login_button)
    void userLogin() {
        // The agreement box must be ticked first; otherwise only a toast is shown and nothing
        // reaches the presenter.
        if (!agreeCheck.isChecked()) {
            ToastUtil.show(this, getString(R.string.tongyixieyi));
        } else {
            // SettingInfo.findOne().doubleFactor picks the flow: when set, the presenter requests
            // a verification code and is also given the fragment manager; otherwise the
            // credentials go straight to login. The remember box state is passed along either way.
            if (SettingInfo.findOne().doubleFactor) {
                presenter.requestVerificationCode(et_account.getText().toString(), et_password.getText().toString(), remberPsw.isChecked(), getFragmentManager());
            } else {
                presenter.login(et_account.getText().toString(), et_password.getText().toString(), remberPsw.isChecked());
            }
        }
    }

    @OnClick(R.id.text_agreement)
    void userAgreement() {
        presenter.openAgreement(latitude, longitude);
    }

    @OnClick(R.id.login_forget)
    void userForget() {
        ToastUtil.show(this, getResources().getString(R.string.call_houtai));
    }


    @OnClick(R.id.login_register)
    void register() {
        presenter.openRegister(latitude, longitude);
    }

    /**
     * Order matters: the presenter must exist before any click handler runs, and the button is
     * disabled before the watchers and stored credentials can enable it.
     */
    protected void init() {
        presenter = new LoginPresenter(this, this);
        initLoginButton(); // 初始化登录按钮
        setupInputListeners();
        startLocation();
    }

    private void startLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(false);
        option.setNeedDeviceDirect(false);
        option.SetIgnoreCacheException(false);
        option.setIsNeedLocationPoiList(false);
        option.setProdName("em_driver");
        option.setOpenGps(true);
        // Each call builds a new client and registers this listener on it. The earlier client is
        // stopped when a retry replaces it.
        releaseLocationClient();
        locationClient = new LocationClient(this);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(this);
        locationClient.start();
    }

    /**
     * Unregisters this listener before stopping the client; null-safe, so both onDestroy and the
     * first startLocation call can use it.
     */
    private void releaseLocationClient() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
            locationClient = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The client is released before the superclass teardown so it no longer holds this
        // activity as its listener.
        releaseLocationClient();
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE); // 禁止截屏
        setContentView(R.layout.activity_login);
        // Binding needs the content view set just above, since it searches the window's decor
        // view, and must precede init, which uses the bound views.
        ButterKnife.bind(this);
        setTranslucentStatus();
        init();
    }


    private void initLoginButton() {
        // Starts disabled; only the text watchers turn it back on.
        btn_login.setEnabled(false);
        setupKeyboard();
    }

    private void setupInputListeners() {
        et_account.setOnFocusChangeListener(this);
        et_password.setOnFocusChangeListener(this);
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The other value comes from the password field, not from s, so the button state
                // reflects both fields after each edit of either.
                account = s.toString();
                if (StringUtils.isNotEmpty(account)
                        && StringUtils.isNotEmpty(password)) {
                    btn_login.setEnabled(true);
                    btn_login.setBackgroundResource(R.drawable.login_button_selector);
                } else {
                    btn_login.setEnabled(false);
                    btn_login.setBackgroundResource(R.drawable.corners_button_press_bg);
                }
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString();
                if (StringUtils.isNotEmpty(account)
                        && StringUtils.isNotEmpty(password)) {
                    btn_login.setEnabled(true);
                    btn_login.setBackgroundResource(R.drawable.login_button_selector);
                } else {
                    btn_login.setEnabled(false);
                    btn_login.setBackgroundResource(R.drawable.corners_button_press_bg);
                }
            }
        });

        // Loaded after the watchers are attached so that setText fires them. The password is read
        // first, so when et_account.setText triggers its watcher both values are already present
        // and the button is enabled; the fields stay blank unless both stored values are
        // non-empty.
        password = AppConfig.getInstance().getDecryptedString("password", "");
        account = AppConfig.getInstance().getDecryptedString("account", "");
        if (StringUtils.isNotEmpty(password) && StringUtils.isNotEmpty(account)) {
            et_account.setText(account);
            et_password.setText(password);
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The cast holds because only the two EditTexts register this listener.
        EditText et = (EditText) v;
        if (hasFocus) {
            // A single space replaces the hint while focused, hiding the prompt without leaving
            // the hint empty.
            et.setHint(" ");
        } else {
            // On focus loss the hint returns only when the field is empty; any other id leaves the
            // switch unchanged.
            String content = et.getText().toString();
            switch (v.getId()) {
                case R.id.login_et_account:
                    if (StringUtils.isEmpty(content))
                        et.setHint(getString(R.string.login_et_account));
                    break;
                case R.id.login_et_password:
                    if (StringUtils.isEmpty(content))
                        et.setHint(getString(R.string.login_et_password));
                    break;
            }
        }
    }


    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation != null) {
            // A coordinate equal to Double.MIN_VALUE or to 0 counts as no fix; startLocation then
            // replaces the client with a fresh one and asks again.
            if (bdLocation.getLongitude() == Double.MIN_VALUE
                    || bdLocation.getLatitude() == Double.MIN_VALUE || bdLocation.getLatitude() == Double.MIN_VALUE || bdLocation.getLongitude() == Double.MIN_VALUE || bdLocation.getLatitude() == 0 || bdLocation.getLongitude() == 0) {
                // 定位无效，重新定位
                startLocation();
            } else {
                // A valid fix is stored for the agreement and register links and the client is
                // stopped.
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();
                locationClient.stop();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupKeyboard() {
        // The custom keyboard is bound to the account field only; the password field reaches it
        // through its own touch listener.
        keyboard = new KeyboardManager(this, rootView, scrollView);
        keyboard.bindEditTexts(new EditText[]{et_account});
        keyboard.setStateListener(new IgnoreInputListener());
        keyboard.setActionListener(new IgnoreKeyListener());

        et_password.setOnTouchListener(new KeyboardTouchListener(keyboard, 6, -1));
    }


    @Override
    public void setLoading(boolean pullToRefresh) {
        showProgress(pullToRefresh);
    }

    @Override
    public void showContent() {
        dismissProgress();
    }

    /**
     * Any error the presenter reports closes the login screen.
     */
    @Override
    public void showError() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press while the custom keyboard shows calls the manager's three hide
        // methods and returns false without calling super, so the activity stays open; key repeats
        // and other keys take the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (keyboard.keyboardShowing) {
                keyboard.hideSoftInput();
                keyboard.dismissAll();
                keyboard.hideKeyboard();
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Key actions and state changes from the keyboard are received here and dropped.
     */
    class IgnoreKeyListener implements KeyboardManager.KeyActionListener {

        @Override
        public void onKeyAction(int actionCode, EditText et) {
        }
    }

    class IgnoreInputListener implements KeyboardManager.StateListener {

        @Override
        public void onStateChange(int code, EditText et) {
        }
    }
}
