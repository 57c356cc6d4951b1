package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

/**
 * Home (work) screen: where the launcher, login and the location service's notification send the
 * driver. It is told by BaseActivity when the network is lost or back and when a notice arrives.
 */
public class WorkActivity extends BaseActivity {

    public void onNetLost() {
    }

    public void onNetReconnected() {
    }

    public void onNewNotice() {
    }
}
