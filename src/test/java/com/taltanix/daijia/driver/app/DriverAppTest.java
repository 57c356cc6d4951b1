package com.taltanix.daijia.driver.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.marswin89.marsdaemon.DaemonConfigurations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The crash handler and the keep-alive processes that DriverApp sets up. */
@RunWith(RobolectricTestRunner.class)
public class DriverAppTest {

    /** In a new process (nothing kept from an earlier start) a crash on a phone that reports its IMEI is
     *  reported and the app exits. */
    @Test
    public void aCrashExitsTheApp() {
        ReflectionHelpers.setStaticField(app.util3.CrashHandler.class, "app", null);
        ReflectionHelpers.setStaticField(DriverApp.class, "instance", null);
        boolean[] passedOn = {false};
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedOn[0] = true); // the platform's
        RuntimeEnvironment.getApplication().onCreate();
        SharedPreferences prefs = AppConfig.getInstance().getPreferences();
        prefs.edit().putBoolean("isLogin", true).apply();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("354151208401218");

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));

        assertFalse(passedOn[0]);
        assertTrue(prefs.getBoolean("exit_flag", false));
        assertFalse(prefs.getBoolean("isLogin", true));
    }

    /** Each daemon configuration names the process its service and receiver run in. */
    @Test
    public void daemonsRunInTheProcessesTheConfigurationNames() throws Exception {
        DaemonConfigurations daemons = ((DriverApp) RuntimeEnvironment.getApplication()).getDaemonConfigurations();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (DaemonConfigurations.DaemonConfiguration c : new DaemonConfigurations.DaemonConfiguration[]{
                daemons.persistentConfig, daemons.daemonAssistantConfig}) {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            assertEquals(c.processName, pm.getServiceInfo(new ComponentName(pkg, c.serviceName), 0).processName);
            assertEquals(c.processName, pm.getReceiverInfo(new ComponentName(pkg, c.receiverName), 0).processName);
        }
    }
}
