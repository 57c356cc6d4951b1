/*
 * Drives the errand form of the make-up screen with a booked time on the next day. It checks the
 * phone and contact refusals, then the order the server holds and the booked time shown on its
 * flow screen. pick answers the location picker the same way as the daijia helper, and the time
 * and content dialogs are driven directly through their views.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.paotui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.MakeUpActivity;

import app.util3.AppUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A driver makes up an errand order on the make-up screen. */
@RunWith(RobolectricTestRunner.class)
public class PaotuiFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    /** Picks a point as ManuallyLocateActivity answers it. */
    static void pick(Activity host, View button, String name, double lat, double lng) {
        button.performClick();
        Intent locate = AppRun.next();
        shadowOf(host).receiveResult(locate, Activity.RESULT_OK,
                new Intent().putExtra("lat", lat).putExtra("lng", lng).putExtra("business", name));
        AppRun.settle();
    }

    /** Empty phone and contact are refused; then the order is created for the picked time, held by the server and its flow screen opened. */
    @Test
    public void createErrandOrder() throws Exception {
        AppRun.login("zhangsan", "123456");
        FragmentActivity makeUp = (FragmentActivity) AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MakeUpActivity.class));
        makeUp.findViewById(R.id.business_paotui).performClick();
        AppRun.settle();
        View form = null;
        for (android.support.v4.app.Fragment f : makeUp.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaotuiFragment) form = f.getView();
        }
        form.findViewById(R.id.order_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // NumberPicker.setValue does not notify the value-change listener, so the listener is
        // called by hand to let the form see the day change.
        NumberPicker day = picker.findViewById(R.id.day_picker);
        day.setValue(1);
        shadowOf(day).getOnValueChangeListener().onValueChange(day, 0, 1);
        ((NumberPicker) picker.findViewById(R.id.hour_picker)).setValue(9);
        ((NumberPicker) picker.findViewById(R.id.minute_picker)).setValue(3);
        picker.findViewById(R.id.positiveButton).performClick();
        // The expected time comes from the app's own parser given day, hour and minute labels, so
        // the check follows the parser's reading rather than a fixed timestamp.
        long time = AppUtil.parseTimeMillis("明天", "9点", "30");
        pick(makeUp, form.findViewById(R.id.order_location), "天府广场", 30.657420, 104.065840);
        pick(makeUp, form.findViewById(R.id.end_location), "春熙路步行街", 30.657350, 104.080490);

        // The phone is checked before the contact: with both empty, the phone toast shows, and
        // once the phone is set the contact toast shows.
        form.findViewById(R.id.order_create).performClick();
        assertEquals("请输入客户电话", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.order_phone)).setText("13912345678");
        // Settling lets any lookup for the typed phone finish before the next create; the contact
        // toast that follows shows that no name was filled for this number.
        AppRun.settle();
        form.findViewById(R.id.order_create).performClick();
        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.order_contact)).setText("周先生");
        // The content is typed into a dialog whose field has the id edit_money; the test depends
        // on that dialog being the latest one shown.
        form.findViewById(R.id.order_content).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_money)).setText("买两杯咖啡");
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        form.findViewById(R.id.order_create).performClick();

        Intent flow = AppRun.next();
        // The errand flow screen is in a different package from the other flow screens this suite
        // checks.
        assertEquals("com.taltanix.daijia.driver.mvp.pt.PtUpFlowActivity", flow.getComponent().getClassName());
        String order = AppRun.fetch("api/errand/v4/findOne?orderId=" + flow.getLongExtra("orderId", 0));
        assertTrue(order, order.contains("\"fromPlace\":\"天府广场\"") && order.contains("\"toPlace\":\"春熙路步行街\"")
                && order.contains("\"content\":\"买两杯咖啡\"") && order.contains("13912345678") && order.contains("\"time\":" + time));
        assertTrue(makeUp.isFinishing());
        // The flow intent is started by hand to check that the screen shows the booked time,
        // formatted as month-day hour:minute from the same milliseconds.
        Activity screen = AppRun.start(flow);
        assertEquals(AppUtil.DateFormatter.format(time, "MM-dd HH:mm"), ((TextView) screen.findViewById(R.id.pt_yuyue_time)).getText().toString());
    }
}
