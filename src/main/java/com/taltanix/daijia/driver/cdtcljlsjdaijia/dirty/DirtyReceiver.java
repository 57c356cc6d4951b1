/*
 * Reacts to a wake-up broadcast. It restarts location tracking only when the action equals
 * GRAY_ACTION and at least one DynamicOrder record is stored: it starts LocService if that service
 * is not running, then writes a timestamped note through VoiceFileUtils.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.dirty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.service.LocService;

import app.util3.AppUtil;
import app.util3.Log2;
import app.util3.VoiceFileUtils;

/** * 灰色保活手段的唤醒广播，有订单时重新开启定位Service */
public class DirtyReceiver extends BroadcastReceiver {
    public static final String GRAY_ACTION = "com.taltanix.daijia.driver.cdtcljlsjdaijia.GRAY_ACTTION";
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log2.debug("DirtyReceiver" , "收到了广播");

        // A null action fails this check, so such broadcasts are ignored like any other action.
        if (GRAY_ACTION.equals(action)) {
            Log2.debug("DirtyReceiver" , "灰色保活手段唤醒广播的action");
            int size = DynamicOrder.findAll().size();
            if (size != 0) {
                Log2.debug("DirtyReceiver" , "重新开启Service");
                    // The running check keeps an already running LocService from getting another
                    // start command; the service is named here by its full class name, so renaming
                    // it means updating this string.
                    if (!AppUtil.isServiceRunning(context ,"com.taltanix.daijia.driver.cdtcljlsjdaijia.service.LocService")){
                        Intent serviceIntent = new Intent(context, LocService.class);
                        serviceIntent.setAction("com.taltanix.daijia.driver.cdtcljlsjdaijia.location.ACTION_START_LOCATION");
                        serviceIntent.setPackage(context.getPackageName());
                        context.startService(serviceIntent);
                    }

                try {
                    // The note is written whenever orders exist, even if the service was already
                    // running; any failure while writing is swallowed so it cannot break the
                    // receiver.
                    VoiceFileUtils.saveFile(context , "garvoza" , "garvoza.txt" , AppUtil.DateFormatter.format(System.currentTimeMillis() , "yyyy-MM-dd HH:mm:ss") + "唤醒了定位服务。\n");
                } catch (Exception e) {
                }

            }
        }
    }
}
