package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.register;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.BaseActivity;

/**
 * Driver registration (apply to drive): opened from the login screen with the last fix in the
 * extras "lat" and "lng".
 */
public class RegisterActivity extends BaseActivity {
}
