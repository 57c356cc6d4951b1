/*
 * Drives the freight form of the make-up screen, where each point (start, one waypoint, end) is
 * filled in a FreightFillMsg screen. That screen is built by hand from the intent the form
 * started, and its result is passed back to the make-up screen. fill repeats this round trip for
 * any opener view, including a row of the waypoint list. The test checks the start refusal, fills
 * the three points and reads the created order from the server by the id the flow screen receives.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.huoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.LocationInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.MakeUpActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.FreightFillMsg;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A driver makes up a freight order with a waypoint, each point filled in on FreightFillMsg. */
@RunWith(RobolectricTestRunner.class)
public class HuoyunFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    /** Fills the point FreightFillMsg was opened for (place picked on the map, contact, phone) and hands its answer back. */
    static void fill(Activity host, View opener, String place, double lat, double lng, String contact, String phone) {
        // The opener's click must start FreightFillMsg so that AppRun.next() can take its intent;
        // the activity is then built and set up here from that intent.
        opener.performClick();
        Intent open = AppRun.next();
        Activity fill = Robolectric.buildActivity(FreightFillMsg.class, open).setup().get();
        fill.findViewById(R.id.fill_ok).performClick();
        // Every call checks that confirming before an address is picked is refused, so the fill
        // screen must open without an address for every point.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        fill.findViewById(R.id.fill_addr).performClick();
        shadowOf(fill).receiveResult(AppRun.next(), Activity.RESULT_OK,
                new Intent().putExtra("lat", lat).putExtra("lng", lng).putExtra("business", place));
        ((EditText) fill.findViewById(R.id.fill_contact)).setText(contact);
        ((EditText) fill.findViewById(R.id.fill_phone)).setText(phone);
        fill.findViewById(R.id.fill_ok).performClick();
        assertTrue(fill.isFinishing());
        // The fill screen's result code and intent are forwarded to the host against the original
        // open intent, as the platform would when the fill screen finishes.
        shadowOf(host).receiveResult(open, shadowOf(fill).getResultCode(), shadowOf(fill).getResultIntent());
        AppRun.settle();
    }

    /** A start without phone is refused; then start, one waypoint and end give an order the server holds with its waypoints. */
    @Test
    public void createFreightOrderWithWaypoint() throws Exception {
        LocationInfo.deleteAll(); // no position known yet (the local database outlives a test)
        AppRun.login("zhangsan", "123456");
        FragmentActivity makeUp = (FragmentActivity) AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MakeUpActivity.class));
        // The screen is started without openMakeUp, so no settings step runs; the freight form is
        // chosen through the business bar before the test looks for it.
        makeUp.findViewById(R.id.business_huoyun).performClick();
        AppRun.settle();
        View form = null;
        // The last HuoyunFragment found wins; if none is held, form stays null and the next line
        // fails.
        for (android.support.v4.app.Fragment f : makeUp.getSupportFragmentManager().getFragments()) {
            if (f instanceof HuoyunFragment) form = f.getView();
        }
        form.findViewById(R.id.order_create).performClick();
        // The first refusal concerns the start point, which is checked before any waypoint or the
        // end.
        assertEquals("起点必须填写地址和电话", ShadowToast.getTextOfLatestToast());

        fill(makeUp, form.findViewById(R.id.b_start_container), "天府广场", 30.657420, 104.065840, "周先生", "13912345678");
        // Adding a waypoint puts a row in jing_recycler; the list is measured and laid out here so
        // that its first row exists as a child view before it is clicked.
        form.findViewById(R.id.add_jing).performClick();
        RecyclerView jings = (RecyclerView) form.findViewById(R.id.jing_recycler);
        jings.measure(0, 0);
        jings.layout(0, 0, 1000, 1000);
        fill(makeUp, jings.getChildAt(0), "春熙路步行街", 30.657350, 104.080490, "吴女士", "13700000000");
        // The end is filled with an empty contact and still accepted, since fill asserts the
        // screen finishes; only address and phone are needed there.
        fill(makeUp, form.findViewById(R.id.b_end_container), "成都东站", 30.629600, 104.141600, "", "13600000000");
        // With all points set, the estimate block is visible.
        assertEquals(View.VISIBLE, form.findViewById(R.id.es_money_con).getVisibility());
        form.findViewById(R.id.order_create).performClick();

        Intent flow = AppRun.next();
        assertEquals("com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.order.HYFlowActivity", flow.getComponent().getClassName());
        // The waypoint is checked by its address and phone anywhere in the server's JSON, because
        // fromPlace and toPlace only cover the start and the end.
        String order = AppRun.fetch("api/freight/v4/findOne?orderId=" + flow.getLongExtra("orderId", 0));
        assertTrue(order, order.contains("\"fromPlace\":\"天府广场\"") && order.contains("\"toPlace\":\"成都东站\"")
                && order.contains("\"address\":\"春熙路步行街\"") && order.contains("13700000000"));
    }
}
