package com.taltanix.daijia.driver.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.service.LocService;

/**
 * Registered by LocService while orders are on hand. With the screen off it holds LocService's
 * "track upload" wake lock, so the CPU keeps taking fixes and uploading the track; with the
 * screen on again it lets the lock go.
 */
public class TrackReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The lock is null until LocService creates it; broadcasts before that are ignored.
        if (LocService.wakeLock == null) {
            return;
        }
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // The isHeld checks keep acquire and release paired across repeated screen-off or
            // screen-on broadcasts.
            if (!LocService.wakeLock.isHeld()) {
                LocService.wakeLock.acquire();
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            if (LocService.wakeLock.isHeld()) {
                LocService.wakeLock.release();
            }
        }
    }
}
