/*
 * Drives the login screen's register button in Robolectric against the local server that AppRun
 * starts once for the class. The single test first clicks with no location fix and expects a toast
 * and no started screen. It then sets a mock fix, takes the intent that the click produces, fills
 * in and submits the register form, and finally submits the same phone number again to get the
 * server's refusal. The mock fix is static state on LocationClient, so it is cleared when the
 * class ends.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.baidu.location.LocationClient;
import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Apply to drive from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        // The fix set during the test is static, so it is reset here and does not carry into later
        // test classes.
        LocationClient.setMockFix(null);
        AppRun.stopServer();
    }

    /**
     * Builds LoginActivity through to its resumed state and lets pending work settle before
     * pressing register. Whatever that press starts is read afterwards through AppRun.next().
     */
    private static Activity loginScreen() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRun.settle();
        login.findViewById(R.id.login_register).performClick();
        return login;
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void applyAtTheFix() throws Exception {
        // Before a location fix the register page is refused.
        loginScreen();
        assertEquals("定位中，请稍候..", ShadowToast.getTextOfLatestToast());
        // With no fix the click must start nothing, so no intent is waiting.
        assertNull(AppRun.next());

        // Sets a fix at 29.563, 106.551. The next click passes its latitude on as the "lat" extra,
        // which is checked below.
        LocationClient.setMockFix("{\"latitude\":29.563,\"longitude\":106.551,\"locType\":61}");
        loginScreen();
        Intent intent = AppRun.next();
        assertEquals(29.563, intent.getDoubleExtra("lat", 0), 1e-9);
        Activity register = AppRun.start(intent);
        fill(register, R.id.reg_name, "周八");
        fill(register, R.id.reg_age, "35");
        fill(register, R.id.reg_idcard, "500101199001010018");
        fill(register, R.id.reg_mobile, "13900000008");
        fill(register, R.id.reg_password, "888888");
        fill(register, R.id.reg_license_time, "2015-06-01");
        fill(register, R.id.reg_recommend, "13800000004");
        register.findViewById(R.id.reg_submit).performClick();
        AppRun.settle();
        assertEquals("申请已提交，请等待公司审核", ShadowToast.getTextOfLatestToast());
        // A successful submit closes the form.
        assertTrue(register.isFinishing());

        // The server holds the application: the same phone cannot apply twice.
        Activity again = AppRun.start(intent);
        // Only the name and mobile are filled in this time, because the refusal comes from the
        // server seeing the mobile a second time.
        fill(again, R.id.reg_name, "周八");
        fill(again, R.id.reg_mobile, "13900000008");
        again.findViewById(R.id.reg_submit).performClick();
        AppRun.settle();
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }
}
