/*
 * Drives the daijia form of the make-up screen end to end under Robolectric, against the server
 * AppRun starts, and provides helpers that the other make-up tests import statically. openMakeUp
 * logs in and starts the screen. form finds a business form's view, pick answers the location
 * picker with a fixed result, and pickTimeNow accepts the time dialog as it opens. The test checks
 * the form's refusals in order, then creates an order and reads it back from the server by the id
 * handed to the flow screen.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.daijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.MakeUpActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A driver makes up a daijia order on the make-up screen. */
@RunWith(RobolectricTestRunner.class)
public class DaijiaFragmentTest {

    /**
     * The server is started once before the class's tests and stopped once after them, so all
     * tests of the class share it.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    /** Logs in and opens the make-up screen as the app does (extras as given). */
    public static FragmentActivity openMakeUp(String account, Intent intent) throws Exception {
        // Settings, login and start run in this order so the screen opens for the given account;
        // every account used with this helper has the same password.
        AppRun.settings();
        AppRun.login(account, "123456");
        // The caller's extras are kept, because setClass only points the intent at MakeUpActivity;
        // this is how ZhuancheFragmentTest passes a voice order through.
        return (FragmentActivity) AppRun.start(intent.setClass(RuntimeEnvironment.getApplication(), MakeUpActivity.class));
    }

    /** The view of the business form of the given class on the make-up screen. */
    public static View form(FragmentActivity makeUp, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of the given type that the support manager holds,
        // or null when none matches; callers use it without a check, so a missing form fails on
        // the next call.
        for (Fragment f : makeUp.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    /** Picks a point as ManuallyLocateActivity answers it. */
    public static void pick(Activity host, View button, String name, double lat, double lng) {
        button.performClick();
        // The click must start the picker first, because AppRun.next() takes that started intent
        // and the result is delivered against it with lat, lng and business extras; settle then
        // lets the form react.
        shadowOf(host).receiveResult(AppRun.next(), Activity.RESULT_OK,
                new Intent().putExtra("lat", lat).putExtra("lng", lng).putExtra("business", name));
        AppRun.settle();
    }

    public static void pickTimeNow(View form) {
        form.findViewById(R.id.order_time).performClick();
        // Accepts the time dialog with whatever it shows on opening, without touching its pickers;
        // getLatestDialog depends on the click having just opened it.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    /** No time and no start are refused; then the order is created at the estimated fare and its flow screen opened. */
    @Test
    public void createDaijiaOrder() throws Exception {
        FragmentActivity makeUp = openMakeUp("wangwu", new Intent());
        View form = form(makeUp, DaijiaFragment.class);
        // With nothing filled, create shows the time toast, so the time is checked before the
        // start point.
        form.findViewById(R.id.order_create).performClick();
        assertEquals("选择时间", ShadowToast.getTextOfLatestToast());
        pickTimeNow(form);
        form.findViewById(R.id.order_create).performClick();
        assertEquals("请选择起点", ShadowToast.getTextOfLatestToast());

        // Start and end are both picked before the phone is typed, so the fare read later is the
        // one for this route.
        pick(makeUp, form.findViewById(R.id.order_location), "天府广场", 30.657420, 104.065840);
        pick(makeUp, form.findViewById(R.id.end_location), "成都火车站", 30.696010, 104.073380);
        ((EditText) form.findViewById(R.id.order_phone)).setText("13900000001");
        // Settling after the phone is typed lets the form fill the contact from the known customer
        // of that number.
        AppRun.settle();
        assertEquals("王先生", ((TextView) form.findViewById(R.id.order_contact)).getText().toString());
        // The shown fare is kept as text and later matched against the server's budgetPay, so both
        // must print the number the same way.
        String fare = ((TextView) form.findViewById(R.id.es_money_txt)).getText().toString();
        form.findViewById(R.id.fee_detail).performClick();
        assertTrue(AppRun.dialogText(), AppRun.dialogText().contains("起步价"));
        ShadowDialog.getLatestDialog().findViewById(R.id.close_dialog).performClick();

        // With everything filled, create starts the flow screen; its orderId extra, read with a
        // default of 0, is used to fetch the order from the server.
        form.findViewById(R.id.order_create).performClick();
        Intent flow = AppRun.next();
        assertEquals("com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj.DJFlowActivity", flow.getComponent().getClassName());
        String order = AppRun.fetch("driver/api/rest/v4/getOrderInfo?orderId=" + flow.getLongExtra("orderId", 0));
        assertTrue(order, order.contains("\"fromPlace\":\"天府广场\"") && order.contains("\"toPlace\":\"成都火车站\"")
                && order.contains("\"passengerPhone\":\"13900000001\"") && order.contains("\"budgetPay\":" + fare)
                && order.contains("\"fromSource\":\"司机补单\""));
        // The make-up screen finishes itself once it hands over to the flow screen.
        assertTrue(makeUp.isFinishing());
    }
}
