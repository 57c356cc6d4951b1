/*
 * Empty receiver that DriverApp's daemon configuration names for the process2 pair.
 */
package com.taltanix.daijia.driver.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PuppetReceiver2 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
