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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Job 1, the branch StartTest does not take: the driver denies the permissions and the app exits. */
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

    @Test
    public void permissionsDeniedExit() {
        Activity main = Robolectric.buildActivity(MainActivity.class, AppRun.launcher()).setup().get();
        AppRun.settle();
        assertTrue(AppRun.dialogText().startsWith("温馨提示"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        // The system's permission screen answers: denied.
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        String[] asked = ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        Fragment helper = main.getFragmentManager().findFragmentByTag("RxPermissions");
        helper.onRequestPermissionsResult(ask.requestCode, asked, denied);
        AppRun.settle();
        assertEquals("未能获得必要权限，即将退出..", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }
}
