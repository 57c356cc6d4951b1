// Stand-in for the MarsDaemon library's com.marswin89.marsdaemon.DaemonApplication (the real one
// starts native watcher processes). Here attaching reads the app's daemon configurations and starts
// nothing, so the app runs as a single process.
package com.marswin89.marsdaemon;

import android.app.Application;
import android.content.Context;

public abstract class DaemonApplication extends Application {

    private DaemonConfigurations daemonConfigurations;

    protected abstract DaemonConfigurations getDaemonConfigurations();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        attachBaseContextByDaemon(base);
    }

    public void attachBaseContextByDaemon(Context base) {
        daemonConfigurations = getDaemonConfigurations();
    }
}
