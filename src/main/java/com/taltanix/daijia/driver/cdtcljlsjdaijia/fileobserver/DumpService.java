package com.taltanix.daijia.driver.cdtcljlsjdaijia.fileobserver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import app.util3.Log2;

/**
 * Anti-dump watch, started by DriverApp in the main process. It watches this process's memory
 * files under /proc; a memory dumper has to open or read them, and the app process is then ended.
 */
public class DumpService extends Service {

    /**
     * File names under /proc/<pid>/.
     */
    private static final String[] WATCHED = {"mem", "pagemap"};

    /** Held in a field: an observer that is garbage-collected stops watching. */
    private FileChangeObserver[] observers;

    @Override
    public void onCreate() {
        super.onCreate();
        final int pid = Process.myPid();
        // One observer per watched file.
        observers = new FileChangeObserver[WATCHED.length];
        for (int i = 0; i < WATCHED.length; i++) {
            observers[i] = new FileChangeObserver("/proc/" + pid + "/" + WATCHED[i]);
            observers[i].setOnFileListener((event, path) -> {
                Log2.debug("DumpService", "memory of process " + pid + " accessed, event " + event);
                // Ends only this app's own process.
                Process.killProcess(pid);
            });
            observers[i].startWatching();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to restart the service if it is killed, so watching resumes.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        for (FileChangeObserver observer : observers) {
            // Each observer is stopped so none keeps running after the service is gone.
            observer.stopWatching();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }
}
