package com.taltanix.daijia.driver.cdtcljlsjdaijia.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.taltanix.daijia.driver.app.R;

/**
 * Plays the new-message alert in a loop until it is stopped with ACTION_STOP_PLAY
 * (DriverApp.stopPlayMusic). Any other start begins the alert. playing tells DriverApp whether
 * there is anything to stop.
 */
public class PlayMusicService extends Service {

    public static final String ACTION_STOP_PLAY = "com.taltanix.daijia.driver.cdtcljlsjdaijia.paly.ACTION_STOP_PLAY";

    public static boolean playing = false;

    private MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_STOP_PLAY.equals(intent.getAction())) {
            stopSelf();
        } else if (player == null) {
            // MediaPlayer.create returns null when the sound cannot be prepared.
            player = MediaPlayer.create(this, R.raw.new_msg);
            if (player != null) {
                player.setLooping(true);
                player.start();
                playing = true;
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        playing = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
