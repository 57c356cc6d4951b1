package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

import com.taltanix.daijia.driver.app.AppRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The launcher's branches that StartTest does not take: the driver answers the permission request. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    /** The driver presses 好 on the permission dialog and the system's permission screen answers. */
    private static String[] answer(Activity main, int result) {
        AppRun.settle();
        assertTrue(AppRun.dialogText().startsWith("温馨提示"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        String[] asked = ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[asked.length];
        Arrays.fill(results, result);
        Fragment helper = main.getFragmentManager().findFragmentByTag("RxPermissions");
        helper.onRequestPermissionsResult(ask.requestCode, asked, results);
        AppRun.settle();
        return asked;
    }

    @Test
    public void permissionsDeniedExit() {
        Activity main = Robolectric.buildActivity(MainActivity.class, AppRun.launcher()).setup().get();
        answer(main, PackageManager.PERMISSION_DENIED);
        assertEquals("未能获得必要权限，即将退出..", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    /** Granting every permission asked runs the check once, also when the screen resumes from the system's
     *  permission screen, and makes the next start pass the check: no permission dialog again. */
    @Test
    public void permissionsGrantedAreNotAskedAgain() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, AppRun.launcher()).setup();
        Activity main = first.get();
        shadowOf(main.getApplication()).grantPermissions(answer(main, PackageManager.PERMISSION_GRANTED));
        first.pause().resume();
        AppRun.settle();
        assertEquals(2, ShadowDialog.getShownDialogs().size()); // the permission dialog, then the check's
        Robolectric.buildActivity(MainActivity.class, AppRun.launcher()).setup();
        AppRun.settle();
        assertEquals("非法应用，请立即卸载", AppRun.dialogText().split("\n")[0]); // the check after it
    }
}
