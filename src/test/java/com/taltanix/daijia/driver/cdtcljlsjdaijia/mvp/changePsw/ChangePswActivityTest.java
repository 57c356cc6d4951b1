package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.changePsw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.LoginActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.WorkActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Change password, then log in again. */
@RunWith(RobolectricTestRunner.class)
public class ChangePswActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    /**
     * Fills all three fields before pressing confirm, then settles so the backend's reply and any
     * toast or started activity have arrived before the caller asserts.
     */
    private static void confirm(Activity a, String old, String password, String again) {
        ((EditText) a.findViewById(R.id.old_password)).setText(old);
        ((EditText) a.findViewById(R.id.new_password)).setText(password);
        ((EditText) a.findViewById(R.id.confirm_password)).setText(again);
        a.findViewById(R.id.change_confirm).performClick();
        AppRun.settle();
    }

    @Test
    public void newPasswordOnly() throws Exception {
        AppRun.settings();
        assertTrue(AppRun.login("lisi", "123456") instanceof WorkActivity);
        // AppRun.start follows any activities the screen starts and returns the one left in front.
        Activity change = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ChangePswActivity.class));
        confirm(change, "123456", "654321", "654322");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        // A null from next() means no activity was started, so the mismatch was caught without
        // leaving the screen.
        assertNull(AppRun.next());
        confirm(change, "111111", "654321", "654321");
        assertEquals("账号或密码错误（-4）", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.next());

        confirm(change, "123456", "654321", "654321");
        assertEquals(LoginActivity.class.getName(), AppRun.next().getComponent().getClassName());
        assertTrue(change.isFinishing());
        // Drains every queued start; otherwise the next() inside login would return one of these
        // stale login intents instead of the one its own click starts.
        while (AppRun.next() != null) {
            // each screen still registered for the broadcast opened the login screen too
        }
        // The old password must now be refused by the backend.
        AppRun.login("lisi", "123456");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.login("lisi", "654321") instanceof WorkActivity);
    }
}
