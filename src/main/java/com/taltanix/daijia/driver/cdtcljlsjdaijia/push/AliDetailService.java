package com.taltanix.daijia.driver.cdtcljlsjdaijia.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Intent service given to the Ali cloud channel (DriverApp.initAliPush). A message arrives as a
 * start with the PushMessage JSON in the "message" extra and is handled as GDetailService does.
 */
public class AliDetailService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("message") != null) {
            GDetailService.handle(this, intent.getStringExtra("message"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
