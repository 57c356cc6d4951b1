/*
 * Drives the zhuanxian form of the make-up screen with the daijia test's helpers. It checks that
 * switching to this business hides every other form, that a line name and a fare based on seats
 * show, and that the created order on the server carries the seat count, fare, phone, start and
 * line.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.zhuanxian;

import static com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.daijia.DaijiaFragmentTest.form;
import static com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.daijia.DaijiaFragmentTest.openMakeUp;
import static com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.daijia.DaijiaFragmentTest.pick;
import static com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.daijia.DaijiaFragmentTest.pickTimeNow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A driver makes up a pinche order on his line. */
@RunWith(RobolectricTestRunner.class)
public class ZhuanxianFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    /** The line and its per-seat price show; an empty phone is refused; the order goes out for two seats and opens its flow screen. */
    @Test
    public void createPincheOrder() throws Exception {
        FragmentActivity makeUp = openMakeUp("zhangsan", new Intent());
        makeUp.findViewById(R.id.business_zhuanxian).performClick();
        AppRun.settle();
        for (Fragment f : makeUp.getSupportFragmentManager().getFragments()) {
            // Each fragment's hidden flag must be the opposite of whether it is the zhuanxian
            // form; the fragment's toString labels any failure.
            assertEquals(f.toString(), !(f instanceof ZhuanxianFragment), f.isHidden()); // only the chosen form shows
        }
        View form = form(makeUp, ZhuanxianFragment.class);
        // No line is chosen in the form; one is already shown when the form appears.
        assertEquals("成都-重庆", ((TextView) form.findViewById(R.id.route_name)).getText().toString());
        ((EditText) form.findViewById(R.id.people_number)).setText("2");
        // The fare follows the seat count as soon as the text is set, with no settle in between.
        assertEquals("160.0", ((TextView) form.findViewById(R.id.es_money_txt)).getText().toString());
        pickTimeNow(form);
        pick(makeUp, form.findViewById(R.id.order_location), "天府广场", 30.657420, 104.065840);
        pick(makeUp, form.findViewById(R.id.end_location), "重庆解放碑", 29.563010, 106.551556);
        form.findViewById(R.id.order_create).performClick();
        // Once time, start and end are given, the phone is the next field refused.
        assertEquals("请输入客户电话", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.order_phone)).setText("13900000002");
        AppRun.settle();
        // Settling after the phone is typed fills the contact from the known customer of that
        // number.
        assertEquals("李女士", ((TextView) form.findViewById(R.id.order_contact)).getText().toString());

        form.findViewById(R.id.order_create).performClick();
        Intent flow = AppRun.next();
        assertEquals("com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.zx.ZXFlowActivity", flow.getComponent().getClassName());
        // This order lookup also needs the driver's employToken, read from the app's current
        // driver info.
        String order = AppRun.fetch("driver/api/rest/v4/getZhuanxianOrderInfo?orderId=" + flow.getLongExtra("orderId", 0)
                + "&employToken=" + DriverApp.getInstance().getDriverInfo().employToken);
        // zxOrderType 0 and lineId 1 are what this order must carry; the seat count and the 160.0
        // fare match what the form showed.
        assertTrue(order, order.contains("\"zxOrderType\":0") && order.contains("\"peopleNumber\":2")
                && order.contains("\"budgetPay\":160.0") && order.contains("\"passengerPhone\":\"13900000002\"")
                && order.contains("\"fromPlace\":\"天府广场\"") && order.contains("\"lineId\":1"));
        assertTrue(makeUp.isFinishing());
    }
}
