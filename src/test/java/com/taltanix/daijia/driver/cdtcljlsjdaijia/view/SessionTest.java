/*
 * Tests how the logged-in session is kept, lost or ended. Before each test, AppRun.settings runs
 * and the driver logs in, and the home screen is kept in work. fixAfterHalfLife backdates
 * refreshTime in the app's SharedPreferences, then idles the main looper so the location service
 * started by the home screen handles its next fix. Whether the session survives then depends on
 * whether the server still knows the token.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.service.LocService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Staying logged in (token refresh by the location service), expiry, forced offline. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private Activity work;

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    @Before
    public void login() throws Exception {
        AppRun.settings();
        work = AppRun.login("zhangsan", "123456");
    }

    private static SharedPreferences prefs() {
        return AppConfig.getInstance().getPreferences();
    }

    /** The last refresh was more than refreshTokenTime/2 (120/2) minutes ago; the service gets its next fix. */
    private static LocService fixAfterHalfLife() {
        // 61 minutes ago, one minute past half of the 120-minute refresh time.
        prefs().edit().putLong("refreshTime", System.currentTimeMillis() - 61 * 60000L).apply();
        LocService service = AppRun.locService(); // started by the home screen
        // Two seconds of main-looper time let the service's next fix arrive, and settle then
        // finishes the refresh request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRun.settle();
        return service;
    }

    @Test
    public void refreshKeepsSession() {
        LocService service = fixAfterHalfLife();
        // A refresh that succeeds rewrites refreshTime to the current time, so it lies less than a
        // minute back.
        assertTrue(System.currentTimeMillis() - prefs().getLong("refreshTime", 0) < 60000L);
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertTrue(prefs().getBoolean("isLogin", false));
    }

    @Test
    public void expiredTokenSendsToLogin() throws Exception {
        // The server restarts and forgets every token it gave out.
        AppRun.stopServer();
        AppRun.startServer();
        LocService service = fixAfterHalfLife();
        // With the token unknown, the service stops itself, the login screen is queued, the home
        // screen finishes and isLogin is cleared.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(LoginActivity.class.getName(), AppRun.next().getComponent().getClassName());
        assertTrue(work.isFinishing());
        assertFalse(prefs().getBoolean("isLogin", false));
    }

    @Test
    public void forcedOfflineExits() {
        // Sent from the home screen; settle lets the receiver run before the checks.
        work.sendBroadcast(new Intent(BaseActivity.FORCE_OFFLINE));
        AppRun.settle();
        assertTrue(work.isFinishing());
        assertFalse(prefs().getBoolean("isLogin", false));
        // driverID is expected to be written as 0, not removed, because a missing key would return
        // the -1 default.
        assertEquals(0L, prefs().getLong("driverID", -1));
        // The location service is stopped through an intent carrying its stop action.
        assertEquals(LocService.ACTION_STOP_LOCATION,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getAction());
    }
}
