/*
 * Drives LoginActivity under Robolectric against a backend that AppRun starts once for the class,
 * with company settings stored by AppRun.settings() before each test and any mock location fix
 * cleared after. Each test opens a fresh screen with open(), fills the account and password with
 * type(), presses buttons with click(), then checks toasts, stored preferences, the driver info
 * DriverApp holds and the screen started next. The SMS test changes the backend.company system
 * property and restores its earlier value in finally, so later tests run against the default
 * company again.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.InputVCodeDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login screen as the launcher leaves it (company settings stored). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * One backend serves every test in the class; it is started before the first test and stopped
     * after the last.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    /**
     * Runs before every test; smsSecondFactor calls it a second time after switching
     * backend.company, so the stored settings follow that property.
     */
    @Before
    public void settings() {
        AppRun.settings();
    }

    /**
     * Clears the fix agreement() sets, so no later test sees a location it did not ask for.
     */
    @After
    public void noFix() {
        LocationClient.setMockFix(null);
    }

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible; the settle
     * afterwards lets startup work finish before any field is read.
     */
    private static LoginActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRun.settle();
        return login;
    }

    /**
     * An empty account leaves the login button disabled, as refusals shows, so callers fill both
     * fields before pressing it.
     */
    private static void type(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_et_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(password);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppRun.settle();
    }

    /** Log in remembering the password; the driver lands on work and the next login screen is filled in. */
    @Test
    public void loginRemembered() throws Exception {
        LoginActivity login = open();
        type(login, "zhangsan", "123456");
        ((CheckBox) login.findViewById(R.id.checkbox_remember)).setChecked(true);
        ((CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(true);
        // Both boxes are ticked, so this press reaches the server instead of stopping at the
        // agreement check.
        click(login, R.id.login_button);
        // The started intent is launched and must be the home screen; the login screen itself is
        // finishing.
        assertTrue(AppRun.start(AppRun.next()) instanceof WorkActivity);
        assertTrue(login.isFinishing());
        SharedPreferences prefs = AppConfig.getInstance().getPreferences();
        assertTrue(prefs.getBoolean("isLogin", false));
        // 101 is zhangsan's id in the backend records, the same id WorkActivityTest sums today's
        // income for.
        assertEquals(101, DriverApp.getInstance().getDriverInfo().id);
        // The stored password differs from the typed text, yet the reopened screen shows "123456",
        // so the stored form is turned back into the typed one on load.
        assertNotEquals("123456", prefs.getString("password", ""));
        LoginActivity again = open();
        assertEquals("zhangsan", ((TextView) again.findViewById(R.id.login_et_account)).getText().toString());
        assertEquals("123456", ((TextView) again.findViewById(R.id.login_et_password)).getText().toString());
        // Enabled because both fields were filled from storage.
        assertTrue(again.findViewById(R.id.login_button).isEnabled());
    }

    /** The code's own refusals (empty field, agreement not ticked) and the server's (wrong password). */
    @Test
    public void refusals() {
        LoginActivity login = open();
        type(login, "", "123456");
        // With the account empty the button stays disabled, so no press is attempted.
        assertFalse(login.findViewById(R.id.login_button).isEnabled());
        type(login, "zhangsan", "654321");
        // The agreement box is still unticked, so the app refuses before any request is sent.
        click(login, R.id.login_button);
        assertEquals("请先阅读并同意服务协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(true);
        // Now the wrong password "654321" reaches the server, whose refusal comes back as the
        // toast.
        click(login, R.id.login_button);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login starts no screen and leaves isLogin false.
        assertNull(AppRun.next());
        assertFalse(AppConfig.getInstance().getPreferences().getBoolean("isLogin", false));
    }

    /** The company asks for the SMS factor; the code the server sent completes the login, also after the
     *  driver asked for a new code and closed the dialog before it came. */
    @Test
    public void smsSecondFactor() throws Exception {
        // zhaoliu's company turns doubleFactor on; a build of that company stores it from getSettings.
        String build = System.setProperty("backend.company", "2");
        // setProperty returned the previous value (null if unset), which finally puts back.
        try {
            AppRun.settings();
            LoginActivity login = open();
            type(login, "zhaoliu", "123456");
            ((CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(true);
            click(login, R.id.login_button);
            // The code dialog is found by its fragment tag and shows zhaoliu's phone number.
            InputVCodeDialog dialog = (InputVCodeDialog) login.getFragmentManager().findFragmentByTag("vcode");
            assertEquals("13800000004", ((TextView) dialog.getView().findViewById(R.id.phone_number)).getText().toString());
            // Asking for a new code and closing the dialog at once; pressing login again must
            // still bring the dialog back.
            dialog.getView().findViewById(R.id.timer_text).performClick();
            dialog.dismiss();
            AppRun.settle();
            click(login, R.id.login_button);
            dialog = (InputVCodeDialog) login.getFragmentManager().findFragmentByTag("vcode");
            // The code goes into the first child of the code input; after settling, the login
            // completes with no further button press.
            ViewGroup codeView = dialog.getView().findViewById(R.id.sec_code_input);
            ((EditText) codeView.getChildAt(0)).setText(server.Backend.sentCode("zhaoliu"));
            AppRun.settle();
            assertTrue(AppRun.start(AppRun.next()) instanceof WorkActivity);
            assertEquals(104, DriverApp.getInstance().getDriverInfo().id);
        } finally {
            // Null means the property was unset before the test, so it is cleared instead of being
            // set to null.
            if (build == null) System.clearProperty("backend.company");
            else System.setProperty("backend.company", build);
        }
    }

    /** The agreement of the company at the driver's fix opens in the web view. */
    @Test
    public void agreement() throws Exception {
        // The fix's latitude 30.657 and longitude 104.066 are the values that later appear in the
        // agreement URL.
        LocationClient.setMockFix("{\"latitude\":30.657,\"longitude\":104.066,\"locType\":61}");
        LoginActivity login = open();
        click(login, R.id.text_agreement);
        Activity web = AppRun.start(AppRun.next());
        assertEquals("服务协议", ((TextView) web.findViewById(R.id.web_title)).getText().toString());
        // The URL carries the fix as longitude=104.066 then latitude=30.657, on the port AppRun's
        // backend listens on.
        assertEquals("http://127.0.0.1:" + AppRun.port + "/driver/api/rest/v4/agreement?longitude=104.066&latitude=30.657",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Forgot password tells the driver to call the company. */
    @Test
    public void forgotPassword() {
        // Only a toast results; no screen is started.
        click(open(), R.id.login_forget);
        assertEquals("忘记密码请联系后台", ShadowToast.getTextOfLatestToast());
    }
}
