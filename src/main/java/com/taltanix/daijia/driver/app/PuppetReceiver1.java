/*
 * Empty receiver that DriverApp's daemon configuration names for the process1 pair.
 */
package com.taltanix.daijia.driver.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PuppetReceiver1 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
