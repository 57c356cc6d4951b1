package com.taltanix.daijia.driver.cdtcljlsjdaijia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keep-alive service of the daemon's first process (…:process1, see
 * DriverApp.getDaemonConfigurations). It only has to stay running so the daemon can watch it;
 * START_STICKY asks the system to restart it after it is killed.
 */
public class DaemonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
