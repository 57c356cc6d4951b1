package com.taltanix.daijia.driver.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: DriverApp from the manifest, then the launcher (or the activity named by
 * -Dstart.activity; with -Dstart.login=account:password a driver logs in on the login screen first), against the
 * stand-in backend; prints the screen in front and any dialog, and
 * saves target/screen.png. As a test it checks the launcher's result: the legitimacy check refuses.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * One backend serves every case in the class.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    @Test
    public void start() throws Exception {
        // The application class must come from the manifest, not Robolectric's default.
        assertTrue(RuntimeEnvironment.getApplication() instanceof DriverApp);
        // A driver who granted the permissions the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                        RuntimeEnvironment.getApplication().getPackageName(),
                        android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        // An empty value counts as unset, the same as an absent one.
        String name = System.getProperty("start.activity");
        // Defaults to "", which means no login.
        String login = System.getProperty("start.login", "");
        Intent intent = name == null || name.isEmpty() ? AppRun.launcher()
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        Activity front;
        // Splits at the first ':', so the password may contain ':'. For example, "lisi:12:3" gives
        // account "lisi" and password "12:3".
        if (login.contains(":")) { // a driver logs in on the login screen first, and lands on the home screen
            front = AppRun.login(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
            // With both properties set, the named activity opens after the login. Otherwise front
            // is what the login left.
            if (name != null && !name.isEmpty()) {
                front = AppRun.start(intent);
            }
        } else {
            front = AppRun.start(intent);
        }
        System.out.println(AppRun.report(front));
        // front is null when every screen finished, and there is nothing to draw.
        if (front != null) {
            File png = new File("target/screen.png");
            AppRun.screenshot(front, png);
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
        // Only a plain launcher run is checked. Other runs just print.
        if ((name == null || name.isEmpty()) && login.isEmpty()) {
            assertEquals("非法应用，请立即卸载", AppRun.dialogText().split("\n")[0]);
        }
    }
}
