package com.taltanix.daijia.driver.cdtcljlsjdaijia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keep-alive service of the daemon's second process (…:process2), the partner that watches
 * DaemonService's process and is watched by it.
 */
public class PuppetService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
